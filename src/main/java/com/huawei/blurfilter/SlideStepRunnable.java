package com.huawei.blurfilter;

import com.huawei.launcher.Launcher;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Posted 9.6 s into the guide: shows the slide-right title, then plays the slide 2.6 s later.
 */
final class SlideStepRunnable implements Runnable {
    final TeachingView teachingView;

    SlideStepRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        if (Launcher.isShowTeachingView) {
            teachingView.showStep(R.string.user_guide_slide_right);
            teachingView.postDelayed(teachingView.slideRunnable, 2600L);
        }
    }
}
