/*
 * When the collapse animation ends, swaps the pressed hand for the open hand and raises the open
 * hand by 20 dp. pxFromDp converts using the given metrics, and the negative Y moves the hand up.
 */
package com.huawei.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.DisplayMetrics;
import android.view.View;

import com.huawei.launcher.Utilities;

final class CollapseEndListener
extends AnimatorListenerAdapter {
    final DisplayMetrics metrics;
    final HandGuideOverlay2 owner;

    CollapseEndListener(HandGuideOverlay2 handGuideOverlay2, DisplayMetrics displayMetrics) {
        this.owner = handGuideOverlay2;
        this.metrics = displayMetrics;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.handView.setVisibility(View.VISIBLE);
        this.owner.handView.setTranslationY(-Utilities.pxFromDp(20.0f, this.metrics));
        this.owner.handPressedView.setVisibility(View.GONE);
    }
}
