package com.huawei.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Resets every view to its starting pose and counts the cycle before the lift plays.
 */
final class SequenceStartListener extends AnimatorListenerAdapter {
    final HandGuideOverlay overlay;

    SequenceStartListener(HandGuideOverlay handGuideOverlay) {
        this.overlay = handGuideOverlay;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        HandGuideOverlay handGuideOverlay = this.overlay;
        // This counter caps the repeats in SlideEndListener. A reset to 0 elsewhere gives a fresh
        // run of 6.
        handGuideOverlay.repeatCount++;
        this.overlay.pressedHandIcon.setVisibility(View.VISIBLE);
        this.overlay.handIcon.setVisibility(View.GONE);
        this.overlay.scrollHint.setTranslationY(0.0f);
        this.overlay.handIcon.setTranslationX(0.0f);
        this.overlay.handIcon.setTranslationY(0.0f);
        this.overlay.pressedHandIcon.setTranslationY(0.0f);
        this.overlay.pressedHandIcon.setTranslationX(0.0f);
        // The switch starts off on each cycle; SlideEndListener turns it on at the end.
        this.overlay.guideSwitch.setChecked(false);
        super.onAnimationStart(animation);
    }
}
