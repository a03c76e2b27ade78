package com.huawei.launcher.theme.filter.sample;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.huawei.launcher.theme.filter.color.ChannelMixerFilter;

/**
 * A sepia copy, as an old photo: the usual sepia weights, red strongest and blue weakest.
 */
public final class OldPhotoFilter extends ChannelMixerFilter {
    @Override
    public final Bitmap filterLink(Canvas canvas, Bitmap src) {
        mixRedChanel(39, 77, 19);
        mixGreenChanel(35, 69, 17);
        mixBlueChanel(27, 53, 13);
        return super.filterLink(canvas, src);
    }
}
