package com.huawei.launcher;

import android.animation.ValueAnimator;

/**
 * Update listener that hands subclasses the animation's progress as two weights for blending a start value
 * with an end value: oldFraction = 1 - t and newFraction = t, where t is the animated fraction.
 */
public abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float newFraction = animation.getAnimatedFraction();
        onAnimationUpdate(1f - newFraction, newFraction);
    }

    abstract void onAnimationUpdate(float oldFraction, float newFraction);
}
