/*
 * Listens to the fade stage of a ClearViewIconCircle. When the fade ends, it starts the rotate
 * animator. If there is no rotate animator, it sets the loading arc to the progress angle,
 * finishes the animation and hides the icon.
 */
package com.huawei.widget;

import android.animation.Animator;
import android.view.View;

final class CircleFadeListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    CircleFadeListener(ClearViewIconCircle circle) {
        super();
        this.circle = circle;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A null rotate animator makes this the last stage, so the arc is synced before
        // finishAnimation runs.
        if(circle.rotateAnimator == null) {
            if(circle.loadingCircle != null) {
                circle.sweepAngle = circle.getProgressAngle();
                circle.loadingCircle.setSweepAngle(circle.sweepAngle);
            }

            ClearViewIconCircle.finishAnimation(circle);
            circle.iconView.setVisibility(View.GONE);
        }
        else {
            circle.rotateAnimator.start();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
