/*
 * Starts the overlay's guide animation, first dropping any other queued post of this same runnable
 * from the overlay's handler.
 */
package com.huawei.deepclean;

final class AnimationStartRunnable implements Runnable {
    final  HandGuideOverlay2 overlay;

    AnimationStartRunnable(HandGuideOverlay2 this$0) {
        this.overlay = this$0;
    }

    public final void run() {
        this.overlay.handler.removeCallbacks(this.overlay.startAnimRunnable);
        this.overlay.guideAnimator.start();
    }
}
