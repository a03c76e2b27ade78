/*
 * Resets the hand-guide overlay at each animation start. It counts the run in repeatCount, shows
 * the guide and the pressed hand, hides the open hand, clears every translation and unchecks the
 * switch. Each loop therefore begins from the same pose, which the end listeners then change.
 */
package com.huawei.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AnimationStartListener
extends AnimatorListenerAdapter {
    final HandGuideOverlay2 owner;

    AnimationStartListener(HandGuideOverlay2 handGuideOverlay2) {
        this.owner = handGuideOverlay2;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.repeatCount++;
        this.owner.guideView.setVisibility(View.VISIBLE);
        this.owner.handPressedView.setVisibility(View.VISIBLE);
        this.owner.handView.setVisibility(View.GONE);
        this.owner.scrollView.setTranslationY(0.0f);
        this.owner.handView.setTranslationX(0.0f);
        this.owner.handView.setTranslationY(0.0f);
        this.owner.handPressedView.setTranslationY(0.0f);
        this.owner.handPressedView.setTranslationX(0.0f);
        this.owner.guideSwitch.setChecked(false);
        super.onAnimationStart(animator);
    }
}
