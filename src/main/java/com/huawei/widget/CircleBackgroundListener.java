/*
 * Listens to the spin stage of the icon. At the start it switches the icon background to
 * boost_icon_spinning, and at the end it switches it back to boost_icon. It then either starts the
 * hide animator or, if there is none, finishes the animation and hides the icon.
 */
package com.huawei.widget;

import android.animation.Animator;
import android.view.View;

import com.pdfteampro.trangyeu.R;

final class CircleBackgroundListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    CircleBackgroundListener(ClearViewIconCircle circle) {
        super();
        this.circle = circle;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        circle.iconView.setBackgroundResource(R.drawable.boost_icon);
        if(circle.hideAnimator == null) {
            ClearViewIconCircle.finishAnimation(circle);
            circle.iconView.setVisibility(View.GONE);
        }
        else {
            circle.hideAnimator.start();
        }

        // Unlike the other stage listeners, this one syncs the arc on both branches. The sync runs
        // after the hide animator has been started.
        if(circle.loadingCircle != null) {
            circle.sweepAngle = circle.getProgressAngle();
            circle.loadingCircle.setSweepAngle(circle.sweepAngle);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        circle.iconView.setBackgroundResource(R.drawable.boost_icon_spinning);
    }
}
