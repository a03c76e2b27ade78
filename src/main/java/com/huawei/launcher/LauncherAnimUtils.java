package com.huawei.launcher;

import android.animation.ValueAnimator;

/**
 * Builders for the launcher's animators.
 */
public class LauncherAnimUtils {
    /** An animator over the given float values; the caller sets duration, interpolator and listeners. */
    public static ValueAnimator ofFloat(float... values) {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(values);
        return animator;
    }
}
