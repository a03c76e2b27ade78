/*
 * Scales the red and blue channels by half the given amount around 100 percent and leaves green
 * unchanged, setting all three mixer rows before each draw.
 */
package com.huawei.launcher.theme.filter.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ColorBalanceFilter extends ChannelMixerFilter {
    private int red = 0;
    private int green = 0;
    private int blue = 0;

    public ColorBalanceFilter() {}

    /**
     * 图片颜色平衡.
     * <p>
     * Red and blue parameters must between -100 and 100.
     */
    public ColorBalanceFilter(int r, int b) {
        if (r < -100 || r > 100) {
            throw new IllegalArgumentException("Argument 'red' must between -100 and 100!");
        }
        red = r;

        green = 0;

        if (b < -100 || b > 100) {
            throw new IllegalArgumentException("Argument 'blue' must between -100 and 100!");
        }
        blue = b;
    }

    @Override
    public final Bitmap filterLink(Canvas canvas, Bitmap src) {
        final int centerValue = 100;
        final int centerValue2 = 2;
        // Example: red -100 gives -50 + 100 = 50, so red is halved, and red 100 gives 150. Green
        // is always 0, so its weight stays 100. Setting the rows on every call refills the matrix
        // the parent clears after drawing.
        mixRedChanel(red / centerValue2 + centerValue, 0, 0);
        mixGreenChanel(0, green / centerValue2 + centerValue, 0);
        mixBlueChanel(0, 0, blue / centerValue2 + centerValue);
        return super.filterLink(canvas, src);
    }
}
