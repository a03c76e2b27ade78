package com.huawei.blurfilter;

import com.huawei.launcher.Launcher;

/**
 * Posted by start: looks the views up, shows the edit-mode title and schedules the later steps
 * (slide right at 9.6 s, swipe up at 17.2 s).
 */
final class StartTeachingRunnable implements Runnable {
    final TeachingView teachingView;

    StartTeachingRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        teachingView.initViews();
        // Swipes must not move the side menu while the guide plays; dismiss enables it again.
        if (Launcher.isSideBar && Launcher.isShowTeachingView) {
            teachingView.launcher.getSlidingMenu().setSlidingEnabled(false);
        }
        TeachingView.showEditModeStep(teachingView);
        TeachingView.scheduleSlideStep(teachingView);
        TeachingView.scheduleReplayStep(teachingView);
    }
}
