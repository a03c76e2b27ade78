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
        // Cancels only when a frame's value exactly equals progress.
        if (fraction == circle.progress) {
            circle.animator.cancel();
        }
    }
}
