package com.huawei.deepclean;

/**
 * Cancels a pending tip and hides the one on screen.
 */
final class ResetRunnable implements Runnable {
    final HandGuideOverlay2 controller;

    ResetRunnable(HandGuideOverlay2 hg2) {
        this.controller = hg2;
    }

    @Override
    public final void run() {
        this.controller.handler.removeCallbacks(this.controller.tipRunnable);
        this.controller.hideTip();
    }
}
