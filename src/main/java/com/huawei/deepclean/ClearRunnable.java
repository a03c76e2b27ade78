package com.huawei.deepclean;

/**
 * Stops pending guide animation restarts on HandGuideOverlay2, then hides its guide.
 */
final class ClearRunnable implements Runnable {
    final HandGuideOverlay2 controller;

    ClearRunnable(HandGuideOverlay2 hg2) {
        this.controller = hg2;
    }

    @Override
    public final void run() {
        // Both callbacks are dropped before hiding so neither can bring the guide back afterwards.
        this.controller.handler.removeCallbacks(this.controller.startAnimRunnable);
        this.controller.handler.removeCallbacks(this.controller.restartRunnable);
        this.controller.hideGuide();
    }
}
