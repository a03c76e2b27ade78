package com.huawei.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtil {
    /** Longest side a theme preview is decoded to by {@link #calculateInSampleSize}. */
    private static final int PREVIEW_MAX_SIDE = 512;

    private BitmapUtil() {
    }

    /** Decodes the image file at full size; null when it cannot be read. */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the image file scaled down by a power of two, to the smallest size still at least
     * width x height; null when it cannot be read.
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The power-of-two sample size for a theme preview whose bounds are in options, so that
     * neither side is decoded larger than needed for a 512 px preview.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        return sampleSize(options.outWidth, options.outHeight, PREVIEW_MAX_SIDE, PREVIEW_MAX_SIDE);
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        return sample;
    }
}
