/*
 * Listens to the first animation stage of a ClearViewIconCircle. When the stage starts, it builds
 * the show, rotate and hide animators. When the stage ends, it starts the show animator. If no
 * show animator was built, it instead sets the loading arc to the current progress angle, finishes
 * the animation and hides the icon.
 */
package com.huawei.widget;

import android.animation.Animator;
import android.view.View;

final class CircleAnimatorListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    CircleAnimatorListener(ClearViewIconCircle circle) {
        super();
        this.circle = circle;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A null show animator ends the chain here, so the arc is brought to the progress angle
        // right away rather than by a later stage.
        if(circle.showAnimator == null) {
            if(circle.loadingCircle != null) {
                circle.sweepAngle = circle.getProgressAngle();
                circle.loadingCircle.setSweepAngle(circle.sweepAngle);
            }

            ClearViewIconCircle.finishAnimation(circle);
            circle.iconView.setVisibility(View.GONE);
        }
        else {
            // The icon must be shown before its show animation runs.
            circle.iconView.setVisibility(View.VISIBLE);
            circle.showAnimator.start();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Builds the show, rotate and hide animators that the end of this stage chains into.
        ClearViewIconCircle.prepareShowAnimator(circle);
        ClearViewIconCircle.prepareRotateAnimator(circle);
        ClearViewIconCircle.prepareHideAnimator(circle);
    }
}
