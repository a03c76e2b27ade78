/*
 * Restarts the guide when the replay button set up in initButtons is tapped, but only while the
 * launcher's teaching flag is set.
 */
package com.huawei.blurfilter;

import android.view.View;

import com.huawei.launcher.Launcher;

final class ReplayClickListener implements View.OnClickListener {
    final TeachingView teachingView;

    ReplayClickListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void onClick(View view) {
        if (Launcher.isShowTeachingView) {
            teachingView.start();
        }
    }
}
