/*
 * Checks that cropWallpaperBitmap scales a picture until it covers the target size and then cuts
 * out the centre. It draws a two-coloured picture and reads pixels on both sides of the seam.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperUtilsTest {

    @Test
    public void theWallpaperIsScaledToCoverTheSizeAndCutFromItsCentre() {
        // 100 x 50: left half red, right half blue
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLUE);
        // The clip limits the red fill to the left 50 columns, so the right half stays blue.
        canvas.clipRect(0, 0, 50, 50);
        canvas.drawColor(Color.RED);

        // scaled to 80 x 40, then x 20..60 is cut out
        Bitmap wallpaper = WallpaperUtils.cropWallpaperBitmap(picture, new PointF(40, 40));
        assertEquals(40, wallpaper.getWidth());
        assertEquals(40, wallpaper.getHeight());
        // Scaling by 0.8 moves the seam from x 50 to x 40, which is x 20 after the cut; x 5 lies
        // left of the seam and x 35 right of it.
        assertEquals(Color.RED, wallpaper.getPixel(5, 20));
        assertEquals(Color.BLUE, wallpaper.getPixel(35, 20));
    }
}
