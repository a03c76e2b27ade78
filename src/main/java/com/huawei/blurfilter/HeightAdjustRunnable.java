/*
 * Sets the upward trail's height to the distance the hand has travelled from its start at density
 * * 80. playTopSlideStep posts forty of these, 50 ms apart. At density 3 with the hand at -384,
 * the height is |-384 - 240| = 624.
 */
package com.huawei.blurfilter;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

final class HeightAdjustRunnable implements Runnable {
    final TeachingView teachingView;
    final DisplayMetrics metrics;

    HeightAdjustRunnable(TeachingView teachingView, DisplayMetrics metrics) {
        this.teachingView = teachingView;
        this.metrics = metrics;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) teachingView.topSlideView.getLayoutParams();
        params.height = (int) Math.abs(teachingView.handView.getTranslationY() - (metrics.density * 80.0f));
        teachingView.topSlideView.setLayoutParams(params);
    }
}
