/*
 * Update listener that copies each animated float into the LoadingCircle's sweep angle. It cancels
 * the circle's animator once the value is exactly zero.
 */
package com.huawei.widget;

import android.animation.ValueAnimator;

final class LoadingCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingCircle circle;

    LoadingCircleUpdateListener(LoadingCircle circle) {
        super();
        this.circle = circle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float)animator.getAnimatedValue()).floatValue();
        this.circle.setSweepAngle(value);
        // Only an exact zero cancels the animator; a frame that skips past zero does not.
        if(((double)value) == 0) {
            this.circle.animator.cancel();
        }
    }
}
