package com.huawei.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.DisplayMetrics;
import android.view.View;

import com.huawei.launcher.Utilities;

/**
 * After the lift, swaps the pressed hand for the open hand, lifted 20 dp, so the slide starts from
 * the raised position.
 */
final class LiftEndListener extends AnimatorListenerAdapter {
    final HandGuideOverlay overlay;
    final DisplayMetrics metrics;

    LiftEndListener(HandGuideOverlay handGuideOverlay, DisplayMetrics displayMetrics) {
        this.overlay = handGuideOverlay;
        this.metrics = displayMetrics;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.overlay.handIcon.setVisibility(View.VISIBLE);
        // The slide animates Y from here back to 0 while moving along X.
        this.overlay.handIcon.setTranslationY(-Utilities.pxFromDp(20.0f, this.metrics));
        this.overlay.pressedHandIcon.setVisibility(View.GONE);
    }
}
