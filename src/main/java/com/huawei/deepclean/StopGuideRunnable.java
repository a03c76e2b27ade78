package com.huawei.deepclean;

/**
 * Ends the guide after the last cycle. Clears queued restarts and stops first, so no cycle starts
 * on the removed view.
 */
final class StopGuideRunnable implements Runnable {
    final HandGuideOverlay overlay;

    StopGuideRunnable(HandGuideOverlay handGuideOverlay) {
        this.overlay = handGuideOverlay;
    }

    @Override
    public final void run() {
        this.overlay.handler.removeCallbacks(this.overlay.restartRunnable);
        this.overlay.handler.removeCallbacks(this.overlay.stopRunnable);
        this.overlay.hideHand();
        this.overlay.tipVisible = false;
        this.overlay.showing = false;
    }
}
