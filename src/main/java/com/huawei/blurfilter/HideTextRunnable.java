package com.huawei.blurfilter;

import android.view.View;

import com.huawei.launcher.Launcher;

/**
 * Runs when the swipe-up slide ends: hides the hand, its trail and the playing text, then shows the
 * guide menu 1 s later.
 */
final class HideTextRunnable implements Runnable {
    final TeachingView teachingView;

    HideTextRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        if (Launcher.isShowTeachingView) {
            if (teachingView.handView != null) {
                teachingView.handView.setVisibility(View.GONE);
            }
            if (teachingView.topSlideView != null) {
                teachingView.topSlideView.setVisibility(View.GONE);
            }
            if (teachingView.playingText != null) {
                teachingView.playingText.setVisibility(View.GONE);
            }
            teachingView.postDelayed(teachingView.finishRunnable, 1000L);
        }
    }
}
