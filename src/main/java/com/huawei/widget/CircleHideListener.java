/*
 * Listens to the last stage of the icon chain. When the hide animator ends, it finishes the
 * circle's animation and removes the icon from layout with GONE.
 */
package com.huawei.widget;

import android.animation.Animator;
import android.view.View;

final class CircleHideListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    CircleHideListener(ClearViewIconCircle circle) {
        super();
        this.circle = circle;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // As on every other end path, finishAnimation runs before the icon is hidden.
        ClearViewIconCircle.finishAnimation(circle);
        circle.iconView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
