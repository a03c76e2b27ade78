/*
 * Animator listener that resets the captured view's X and Y scale to 1.0 when the animation is
 * cancelled. Every other callback keeps AnimatorListenerAdapter's empty default.
 */
package com.huawei.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LauncherSetting$120 extends AnimatorListenerAdapter {
    final /* synthetic */ LauncherSetting this$0;
    final /* synthetic */ View val$view;
    LauncherSetting$120(LauncherSetting launcherSetting, View view) {
        this.this$0 = launcherSetting;
        this.val$view = view;
    }
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.val$view.setScaleX(1.0f);
        this.val$view.setScaleY(1.0f);
    }
}
