/*
 * Turns a bitmap toward gray in three passes drawn onto one new ARGB_8888 bitmap of the same size.
 * The hue/saturation pass reads the source. This channel mixer and the brightness/contrast pass
 * then each read the partly done result back from that same bitmap.
 */
package com.huawei.launcher.theme.filter.sample;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.huawei.launcher.theme.filter.color.BriConFilter;
import com.huawei.launcher.theme.filter.color.ChannelMixerFilter;
import com.huawei.launcher.theme.filter.color.HueSatFilter;

public final class GrayColorFilter extends ChannelMixerFilter {
    public final Bitmap filter(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gray);
        new HueSatFilter(0, -30).filterLink(canvas, bitmap);
        filterLink(canvas, gray);
        new BriConFilter(12, -10).filterLink(canvas, gray);
        System.gc();
        return gray;
    }

    /**
     * Sets the same three weights on every channel before the parent mixer draws, so they are in
     * place on each call.
     */
    public final Bitmap filterLink(Canvas canvas, Bitmap src) {
        mixRedChanel(30, 59, 9);
        mixGreenChanel(30, 59, 9);
        mixBlueChanel(30, 59, 9);
        return super.filterLink(canvas, src);
    }
}
