package com.huawei.launcher.theme.filter.sample;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.huawei.launcher.theme.filter.color.ChannelMixerFilter;

/**
 * A cold, blue-washed copy: every channel is mixed from the same grey, and blue gets the most of it.
 */
public final class BluePhantomFilter extends ChannelMixerFilter {
    @Override
    public final Bitmap filterLink(Canvas canvas, Bitmap src) {
        mixRedChanel(15, 30, 5);
        mixGreenChanel(20, 40, 8);
        mixBlueChanel(35, 70, 15);
        return super.filterLink(canvas, src);
    }
}
