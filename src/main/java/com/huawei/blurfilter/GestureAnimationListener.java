/*
 * Reacts to the end of the long-press demonstration animation that playLongClickStep attaches it
 * to. If the guide is still showing, it hides the hand and both long-press images. It then
 * switches the workspace into overview mode and schedules ExitOverviewRunnable to leave that mode
 * two seconds later. The start and repeat callbacks do nothing.
 */
package com.huawei.blurfilter;

import android.view.View;
import android.view.animation.Animation;

import com.huawei.launcher.Launcher;
import com.huawei.launcher.Workspace;

final class GestureAnimationListener implements Animation.AnimationListener {
    final TeachingView teachingView;

    GestureAnimationListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The flag check keeps an animation that ends after dismiss from changing the workspace.
        if (Launcher.isShowTeachingView) {
            if (teachingView.handView != null) {
                teachingView.handView.setVisibility(View.GONE);
            }
            if (teachingView.longClickView != null) {
                teachingView.longClickView.setVisibility(View.GONE);
            }
            if (teachingView.longClickBgView != null) {
                teachingView.longClickBgView.setVisibility(View.GONE);
            }
            Workspace workspace = teachingView.launcher.mWorkspace;
            if (workspace != null) {
                workspace.enterOverviewMode(true);
                teachingView.postDelayed(new ExitOverviewRunnable(this, workspace), 2000);
            }
        }
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
