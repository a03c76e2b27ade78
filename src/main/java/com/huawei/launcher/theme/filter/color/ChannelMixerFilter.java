/*
 * Holds a color matrix whose red, green and blue rows are set from percentage weights, and applies
 * it to one draw. Callers must set rows with the mix methods before each filterLink, because
 * drawing clears the matrix. A draw with no matrix set leaves colors unchanged.
 */
package com.huawei.launcher.theme.filter.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.huawei.launcher.theme.filter.base.BaseFilter;

public class ChannelMixerFilter extends BaseFilter {
    private float[] mMatrix = null;

    /**
     * 初始化单位颜色矩阵
     *
     * @return 颜色矩阵
     */
    private static float[] initilizeColorMatrix() {
        float[] colorMatrix = new float[20];
        for (int i = 19; i > 0; --i) {
            colorMatrix[i] = 0.0f;
        }
        colorMatrix[18] = colorMatrix[12] = colorMatrix[6] = colorMatrix[0] = 1.0f;
        return colorMatrix;
    }

    public ChannelMixerFilter() {
        mMatrix = initilizeColorMatrix();
    }

    /**
     * Mixes the color channels.
     */
    private void mixChanel(int index, int r, int g, int b) {
        if (mMatrix == null) {
            mMatrix = initilizeColorMatrix();
        }
        index *= 5;
        mMatrix[index++] = r / 100.0f;
        mMatrix[index++] = g / 100.0f;
        mMatrix[index++] = b / 100.0f;
        mMatrix[index++] = 0.0f;
        mMatrix[index] = 0.0f;
    }

    public final void mixRedChanel(int r, int g, int b) {
        mixChanel(0, r, g, b);
    }

    public final void mixGreenChanel(int r, int g, int b) {
        mixChanel(1, r, g, b);
    }

    public final void mixBlueChanel(int r, int g, int b) {
        mixChanel(2, r, g, b);
    }

    @Override
    public Bitmap filter(Bitmap src) {
        return filterLink(null, src);
    }

    /**
     * 过滤位图
     *
     * @param canvas
     *            背板Canvas
     * @param src
     *            位图
     * @return 位图
     */
    public Bitmap filterLink(Canvas canvas, Bitmap src) {
        Bitmap outBmp = null;
        if (src == null) {
            return null;
        }

        if (canvas == null) {
            outBmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(outBmp);
        } else {
            outBmp = src;
        }

        Paint paint = new Paint();
        if (mMatrix != null) {
            ColorMatrix matrix = new ColorMatrix(mMatrix);
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
            paint.setColorFilter(cmcf);
        }
        canvas.drawBitmap(src, 0, 0, paint);
        // After this, the matrix starts again from identity the next time a mix method is called.
        mMatrix = null;
        return outBmp;
    }
}
