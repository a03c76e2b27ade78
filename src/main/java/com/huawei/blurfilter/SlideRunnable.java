package com.huawei.blurfilter;

/**
 * Plays the slide-right demo, which opens the side menu.
 */
final class SlideRunnable implements Runnable {
    final TeachingView teachingView;

    SlideRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        TeachingView.playRightSlideStep(teachingView);
    }
}
