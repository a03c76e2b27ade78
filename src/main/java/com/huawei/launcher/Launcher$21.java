/*
 * Animation listener that, when its animation ends, removes the launcher's customView from
 * mLauncherView and sets the field to null, so code checking customView sees it gone.
 */
package com.huawei.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Launcher$21 extends AnimatorListenerAdapter {
    final Launcher launcher;

    Launcher$21(final Launcher panel) {
        this.launcher = panel;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        this.launcher.mLauncherView.removeView(this.launcher.customView);
        this.launcher.customView = null;
    }
}
