/*
 * When the expand animation ends, places the pressed hand over the guide switch, hides the open
 * hand and checks the switch. It then schedules the next loop on the overlay's handler.
 */
package com.huawei.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.pdfteampro.trangyeu.R;

final class ExpandEndListener
extends AnimatorListenerAdapter {
    final DisplayMetrics metrics;
    final HandGuideOverlay2 owner;
    final Resources resources;

    ExpandEndListener(HandGuideOverlay2 handGuideOverlay2, DisplayMetrics displayMetrics, Resources resources) {
        this.owner = handGuideOverlay2;
        this.metrics = displayMetrics;
        this.resources = resources;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.handPressedView.setVisibility(View.VISIBLE);
        this.owner.handPressedView.setTranslationY(0.0f);
        // X offset is half the screen width minus the switch's right margin, its width and twice
        // its padding. Example: 540 − 40 − 100 − 2 × 10 = 380 px on a 1080 px screen.
        this.owner.handPressedView.setTranslationX(this.metrics.widthPixels / 2
                - this.resources.getDimensionPixelOffset(R.dimen.guide_switch_margin_right)
                - this.resources.getDimensionPixelOffset(R.dimen.guide_switch_width)
                - this.resources.getDimensionPixelOffset(com.huaweilauncher.nova3e.launchemfortheme.R.dimen.guide_switch_button_padding)
                * 2);
        this.owner.handView.setVisibility(View.GONE);
        // Pairs with AnimationStartListener unchecking the switch, so the switch toggles once per
        // loop.
        this.owner.guideSwitch.setChecked(true);
        // Repeats after pauseDuration while repeatCount ≤ repeatTimes. Past that limit,
        // restartRunnable is posted with no delay. AnimationStartListener increments repeatCount
        // at each start.
        if (this.owner.repeatCount <= this.owner.repeatTimes) {
            this.owner.handler.postDelayed(this.owner.startAnimRunnable, this.owner.pauseDuration);
        } else {
            this.owner.handler.post(this.owner.restartRunnable);
        }
    }
}
