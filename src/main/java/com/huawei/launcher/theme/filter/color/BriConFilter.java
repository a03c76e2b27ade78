/*
 * Builds one 4x5 color matrix per call from the stored brightness and contrast and draws the
 * source through it. Contrast scales each color channel and sets its offset, and brightness is
 * then added to those offsets. filter draws into a new bitmap, while filterLink can draw onto a
 * caller's canvas.
 */
package com.huawei.launcher.theme.filter.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.huawei.launcher.theme.filter.base.BaseFilter;

/**
 * Modify brightness and contrast of an image.
 * Note: Brightness ranges from -255 to 255. Contrast ranges from -100 to 100.
 */
public final class BriConFilter extends BaseFilter {
    /**
     * Contrast multipliers indexed directly by a positive contrast value from 0 to 100, hence 101
     * entries.
     */
    private static final float[] DELTA_INDEX = {
        0.00f, 0.01f, 0.02f, 0.04f, 0.05f, 0.06f, 0.07f, 0.08f, 0.10f, 0.11f,
        0.12f, 0.14f, 0.15f, 0.16f, 0.17f, 0.18f, 0.20f, 0.21f, 0.22f, 0.24f,
        0.25f, 0.27f, 0.28f, 0.30f, 0.32f, 0.34f, 0.36f, 0.38f, 0.40f, 0.42f,
        0.44f, 0.46f, 0.48f, 0.50f, 0.53f, 0.56f, 0.59f, 0.62f, 0.65f, 0.68f,
        0.71f, 0.74f, 0.77f, 0.80f, 0.83f, 0.86f, 0.89f, 0.92f, 0.95f, 0.98f,
        1.00f, 1.06f, 1.12f, 1.18f, 1.24f, 1.30f, 1.36f, 1.42f, 1.48f, 1.54f,
        1.60f, 1.66f, 1.72f, 1.78f, 1.84f, 1.90f, 1.96f, 2.00f, 2.12f, 2.25f,
        2.37f, 2.50f, 2.62f, 2.75f, 2.87f, 3.00f, 3.20f, 3.40f, 3.60f, 3.80f,
        4.00f, 4.30f, 4.70f, 4.90f, 5.00f, 5.50f, 6.00f, 6.50f, 6.80f, 7.00f,
        7.30f, 7.50f, 7.80f, 8.00f, 8.40f, 8.70f, 9.00f, 9.40f, 9.60f, 9.80f,
        10.0f
    };

    private int mBrightness = 0;
    private int mContrast = 0;

    /**
     * Returns the identity matrix, with ones at indexes 0, 6, 12 and 18 (the R, G, B and A
     * diagonal) and zeros elsewhere. A new float array already starts at zero, so the loop not
     * touching index 0 changes nothing.
     */
    private static float[] initilizeColorMatrix() {
        float[] colorMatrix = new float[20];
        for (int i = 19; i > 0; --i) {
            colorMatrix[i] = 0.0f;
        }
        colorMatrix[18] = colorMatrix[12] = colorMatrix[6] = colorMatrix[0] = 1.0f;
        return colorMatrix;
    }

    public BriConFilter() {}

    public BriConFilter(int bri, int con) {
        setBrightness(bri);
        setContrast(con);
    }

    @Override
    public final Bitmap filter(Bitmap src) {
        return filterLink(null, src);
    }

    public final Bitmap filterLink(Canvas canvas, Bitmap src) {
        Bitmap outBmp = null;
        if (src == null) {
            return null;
        }

        // With a caller's canvas, src is drawn onto it and src itself is returned. Otherwise a
        // fresh ARGB_8888 bitmap of the same size receives the drawing.
        if (canvas == null) {
            outBmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(outBmp);
        } else {
            outBmp = src;
        }

        Paint paint = new Paint();

        float[] colorMatrix = initilizeColorMatrix();

        if (mContrast != 0) {
            // Example: contrast 50 gives 127 + 1.00 * 127 = 254, so scale is 2 and the offset is
            // -63.5. Contrast -50 gives 63.5, so scale is 0.5 and the offset is 31.75. Negative
            // values scale linearly, while positive ones go through the table.
            float contrast = mContrast < 0 ? 127 + mContrast / 100f * 127 : 127 + getDeltaIndex(mContrast) * 127;

            float scale = contrast / 127;
            colorMatrix[0] = colorMatrix[6] = colorMatrix[12] = scale;
            float translate = (127 - contrast) * 0.5f;
            colorMatrix[4] = colorMatrix[9] = colorMatrix[14] = translate;
        }

        if (mBrightness != 0) {
            float brightness = mBrightness;
            // Added after the contrast step, which assigns these offsets with =, so the brightness
            // shift is not overwritten.
            colorMatrix[4] += brightness;
            colorMatrix[9] += brightness;
            colorMatrix[14] += brightness;
        }

        ColorMatrix matrix = new ColorMatrix(colorMatrix);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(cmcf);
        canvas.drawBitmap(src, 0, 0, paint);
        return outBmp;
    }

    /**
     * For an int, i % 1 is always 0, so this returns DELTA_INDEX[i]. It is only called with
     * contrast 1 to 100, which stays inside the table.
     */
    private static float getDeltaIndex(int i) {
        return i % 1 == 0 ? DELTA_INDEX[i] : DELTA_INDEX[i << 0] * (1 - i % 1) + DELTA_INDEX[(i << 0) + 1]
                * (i % 1);
    }

    public final void setBrightness(int brightness) {
        if (brightness < -255 || brightness > 255) {
            throw new IllegalArgumentException("Argement 'bri' must between -255 and 255");
        }
        mBrightness = brightness;
    }

    public final void setContrast(int contrast) {
        if (contrast < -100 || contrast > 100) {
            throw new IllegalArgumentException("Argement 'con' must between -100 and 100");
        }
        mContrast = contrast;
    }
}
