/*
 * Sets the sideways trail's width to how far the hand has moved from its start at -width / 2, so
 * the trail grows behind it. playRightSlideStep posts forty of these, 50 ms apart. On a 1080-pixel
 * screen the width goes from 0 to 540 as the hand reaches translation 0.
 */
package com.huawei.blurfilter;

import android.widget.RelativeLayout;

final class WidthAdjustRunnable implements Runnable {
    final TeachingView teachingView;
    final int width;

    WidthAdjustRunnable(TeachingView teachingView, int width) {
        this.teachingView = teachingView;
        this.width = width;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) teachingView.rightSlideView.getLayoutParams();
        params.width = (int) teachingView.handView.getTranslationX() + (width / 2);
        if (teachingView.rightSlideView != null) {
            teachingView.rightSlideView.setLayoutParams(params);
        }
    }
}
