package com.huawei.deepclean;

/**
 * Fires 15000 ms after the tip appears and removes it. Both flags are cleared, even if hideTip
 * found nothing to do.
 */
final class HideTipRunnable implements Runnable {
    final HandGuideOverlay overlay;

    HideTipRunnable(HandGuideOverlay handGuideOverlay) {
        this.overlay = handGuideOverlay;
    }

    @Override
    public final void run() {
        this.overlay.handler.removeCallbacks(this.overlay.tipTimeoutRunnable);
        this.overlay.hideTip();
        this.overlay.tipVisible = false;
        this.overlay.showing = false;
    }
}
