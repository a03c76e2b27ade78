package com.huawei.deepclean;

/**
 * Starts the next guide cycle after SlideEndListener's 500 ms pause.
 */
final class RestartHandRunnable implements Runnable {
    final HandGuideOverlay overlay;

    RestartHandRunnable(HandGuideOverlay handGuideOverlay) {
        this.overlay = handGuideOverlay;
    }

    @Override
    public final void run() {
        // Clears other queued copies so only one cycle start happens.
        this.overlay.handler.removeCallbacks(this.overlay.restartRunnable);
        this.overlay.sequenceAnimator.start();
    }
}
