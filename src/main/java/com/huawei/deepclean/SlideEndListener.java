package com.huawei.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.pdfteampro.trangyeu.R;

/**
 * After the slide, shows the pressed hand at the switch, turns the switch on, and decides whether
 * to repeat.
 */
final class SlideEndListener extends AnimatorListenerAdapter {
    final HandGuideOverlay overlay;
    final DisplayMetrics metrics;
    final Resources resources;

    SlideEndListener(HandGuideOverlay handGuideOverlay, DisplayMetrics displayMetrics, Resources resources) {
        this.overlay = handGuideOverlay;
        this.metrics = displayMetrics;
        this.resources = resources;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.overlay.pressedHandIcon.setVisibility(View.VISIBLE);
        this.overlay.pressedHandIcon.setTranslationY(0.0f);
        ImageView imageView = this.overlay.pressedHandIcon;
        // Must equal the slide target built in the HandGuideOverlay constructor, so the pressed
        // hand appears where the open hand stopped.
        float translationX = (float) ((((this.metrics.widthPixels / 2) - this.resources.getDimensionPixelOffset(R.dimen.guide_switch_margin_right)) - this.resources.getDimensionPixelOffset(R.dimen.guide_switch_width)) - (this.resources.getDimensionPixelOffset(com.huaweilauncher.nova3e.launchemfortheme.R.dimen.guide_switch_button_padding) * 2));
        imageView.setTranslationX(translationX);
        this.overlay.handIcon.setVisibility(View.GONE);
        this.overlay.guideSwitch.setChecked(true);
        // repeatCount is raised at each cycle start. Cycles 1 to 5 schedule a restart and the end
        // of cycle 6 stops the guide, so it plays 6 times.
        if (this.overlay.repeatCount < 6) {
            this.overlay.handler.postDelayed(this.overlay.restartRunnable, 500);
        } else {
            this.overlay.handler.post(this.overlay.stopRunnable);
        }
    }
}
