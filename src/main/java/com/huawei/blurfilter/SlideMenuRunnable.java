/*
 * Ends the right-swipe demonstration. playRightSlideStep posts it when its 2000 ms hand animation
 * finishes. While the guide still shows, it hides the hand and trail, opens the sliding menu and
 * schedules CloseMenuRunnable to close it two seconds later.
 */
package com.huawei.blurfilter;

import android.view.View;

import com.huawei.launcher.Launcher;

final class SlideMenuRunnable implements Runnable {
    final TeachingView teachingView;

    SlideMenuRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        if (Launcher.isShowTeachingView) {
            teachingView.handView.setVisibility(View.GONE);
            teachingView.rightSlideView.setVisibility(View.GONE);
            teachingView.launcher.getSlidingMenu().showMenu(true);
            teachingView.postDelayed(new CloseMenuRunnable(this), 2000);
        }
    }
}
