package com.huawei.launcher.theme.filter.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.FloatMath;

import com.huawei.launcher.theme.filter.base.BaseFilter;

/**
 * Modify hue and saturation of an image.
 * <p>
 * Hue means changing colors of an image. Hue values range from -180 to 180. 0
 * means no change. This value sets the angle in degrees as it is the hue angle
 * of a color wheel.
 * <p>
 * Saturation means changing the intensity of the colors of an image. Saturation
 * values range from -100 to 100, where 0 leaves the image unchanged. A
 * saturation value of -100 makes the picture completely grey. Setting the value
 * to 100 boosts the value as much as possible.
 */
public final class HueSatFilter extends BaseFilter {
    /**
     * Because the default saturation is 1, the no-argument filter raises saturation slightly: 3 *
     * 1 / 100 gives a factor of 1.03.
     */
    private int mSaturation = 1;
    private int mHue = 0;

    public HueSatFilter() {}

    public HueSatFilter(int hue, int sat) {
        final int maxHue = 180;
        final int maxSat = 100;
        if (hue < -maxHue || hue > maxHue) {
            throw new IllegalArgumentException("Argument 'hue' must between -180 and 180!");
        }
        mHue = hue;
        if (sat < -maxSat || sat > maxSat) {
            throw new IllegalArgumentException("Argument 'sat' must be or larger than 0!");
        }
        mSaturation = sat;
    }

    private static float[] initilizeColorMatrix() {
        float[] colorMatrix = new float[20];
        for (int i = 19; i > 0; --i) {
            colorMatrix[i] = 0.0f;
        }
        colorMatrix[18] = colorMatrix[12] = colorMatrix[6] = colorMatrix[0] = 1.0f;
        return colorMatrix;
    }

    @Override
    public final Bitmap filter(Bitmap src) {
        return filterLink(null, src);
    }

    /**
     * 过滤位图.
     *
     * @param src 位图
     * @param canvas 背板Canvas
     * @return 位图
     */
    public final Bitmap filterLink(Canvas canvas, Bitmap src) {
        Bitmap outBmp = null;
        if (null == src) {
            return null;
        }

        if (null == canvas) {
            // Same output rule as the other filters: either a new ARGB_8888 bitmap, or src drawn
            // onto the given canvas.
            outBmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(outBmp);
        } else {
            outBmp = src;
        }

        float[] colorMatrix = initilizeColorMatrix();
        final float defaultColorMatrix = 0.0f;
        // Rotates hue by mHue degrees around the gray axis. The luminance weights 0.213, 0.715 and
        // 0.072 keep perceived brightness steady. Alpha stays unchanged because index 18 is 1.
        if (mHue != 0) {
            float mat00 = 0.213f;
            float mat01 = 0.715f;
            float mat02 = 0.072f;
            float mat10 = 0.213f;
            float mat11 = 0.715f;
            float mat12 = 0.072f;
            float mat20 = 0.213f;
            float mat21 = 0.715f;
            float mat22 = 0.072f;

            // Converts degrees to radians, for example 90 becomes pi/2.
            float radius = mHue * (float) Math.PI / 180;
            float cos = FloatMath.cos(radius);
            float sin = FloatMath.sin(radius);

            colorMatrix[0] = mat00 + (1.0f - mat00) * cos + (-mat00) * sin;
            colorMatrix[1] = mat01 + (-mat01) * cos + (-mat01) * sin;
            colorMatrix[2] = mat02 + (-mat02) * cos + (1.0f - mat02) * sin;
            colorMatrix[3] = defaultColorMatrix;
            colorMatrix[4] = defaultColorMatrix;
            colorMatrix[5] = mat10 + (-mat10) * cos + 0.143f * sin;
            colorMatrix[6] = mat11 + (1.0f - mat11) * cos + 0.140f * sin;
            colorMatrix[7] = mat12 + (-mat12) * cos + (-0.283f) * sin;
            colorMatrix[8] = defaultColorMatrix;
            colorMatrix[9] = defaultColorMatrix;
            colorMatrix[10] = mat20 + (-mat20) * cos + (-(1.0f - mat20)) * sin;
            colorMatrix[11] = mat21 + (-mat21) * cos + mat21 * sin;
            colorMatrix[12] = mat22 + (1.0f - mat22) * cos + mat22 * sin;
            colorMatrix[13] = defaultColorMatrix;
            colorMatrix[14] = defaultColorMatrix;
            colorMatrix[15] = defaultColorMatrix;
            colorMatrix[16] = defaultColorMatrix;
            colorMatrix[17] = defaultColorMatrix;
            colorMatrix[18] = 1.0f;
            colorMatrix[19] = defaultColorMatrix;
        }

        ColorMatrix matrix = new ColorMatrix(colorMatrix);
        // Positive values map to 1.03..4.0 (50 gives 2.5). Negative values map to 0..0.99, and
        // -100 gives 0, which is fully grey.
        if (mSaturation != 0) {
            float saturation;
            final int maxSat = 100;
            if (mSaturation > 0) {
                saturation = 3.0f * mSaturation / maxSat;
            } else {
                saturation = mSaturation / (float)maxSat;
            }
            saturation += 1.0f;

            ColorMatrix satMatrix = new ColorMatrix();
            satMatrix.setSaturation(saturation);

            // postConcat applies the saturation change after the hue rotation.
            matrix.postConcat(satMatrix);
        }

        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
        Paint paint = new Paint();
        paint.setColorFilter(cmcf);
        canvas.drawBitmap(src, 0, 0, paint);
        return outBmp;
    }
}
