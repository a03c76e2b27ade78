package com.huawei.blurfilter;

import com.huawei.launcher.Launcher;

/**
 * Ends a run of the guide by showing its menu (replay, exit, help).
 */
final class FinishRunnable implements Runnable {
    final TeachingView teachingView;

    FinishRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        if (Launcher.isShowTeachingView) {
            TeachingView.showGuideMenu(teachingView);
        }
    }
}
