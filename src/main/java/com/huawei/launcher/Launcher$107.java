/*
 * Animator listener for one view that sets the view's layer type back to none when its animation
 * ends or is cancelled, on API levels above Jelly Bean. A cancel also resets the view's rotation
 * to zero.
 */
package com.huawei.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class Launcher$107 extends AnimatorListenerAdapter {
    int animCount;

    Launcher$107(final Launcher launcher, final View view) {
        super();
        this.animCount = 0;
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        super.onAnimationCancel(animator);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Only a cancel resets the rotation, so a cancelled animation doesn't leave the view
        // tilted, while a finished one keeps its final angle.
        this.view.setRotation(0.0f);
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        super.onAnimationStart(animator);
    }

    final Launcher launcher;
    final View view;
}
