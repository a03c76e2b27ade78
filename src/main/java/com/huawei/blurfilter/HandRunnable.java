package com.huawei.blurfilter;

/**
 * Runs the swipe-up step: the hand slides up the screen.
 */
final class HandRunnable implements Runnable {
    final TeachingView teachingView;

    HandRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        TeachingView.playTopSlideStep(teachingView);
    }
}
