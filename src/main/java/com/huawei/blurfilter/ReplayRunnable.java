package com.huawei.blurfilter;

import com.huawei.launcher.Launcher;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Posted 17.2 s into the guide: shows the swipe-up title, then plays the swipe 2.6 s later.
 */
final class ReplayRunnable implements Runnable {
    final TeachingView teachingView;

    ReplayRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        if (Launcher.isShowTeachingView) {
            teachingView.showStep(R.string.user_guide_swipe_up);
            teachingView.postDelayed(teachingView.handRunnable, 2600L);
        }
    }
}
