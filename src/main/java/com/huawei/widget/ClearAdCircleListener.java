package com.huawei.widget;

import android.animation.ValueAnimator;

final class ClearAdCircleListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearAdCircle circle;

    ClearAdCircleListener(ClearAdCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();

        circle.setSweepAngle(fraction);
        // Cancels once a frame's value reaches a positive progress, and ends the ring at it.
        if (circle.progress > 0 && fraction >= circle.progress) {
            circle.setSweepAngle(circle.progress);
            circle.animator.cancel();
        }
    }
}
