package com.huawei.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Sizes and sets a wallpaper for the launcher: the wallpaper is as tall as the screen's long
 * side and wide enough to scroll behind the desktop pages.
 */
public final class WallpaperUtils {
    /** How many screen widths (of the short side) the wallpaper spans. */
    private static final float WALLPAPER_SCREENS_SPAN = 2f;

    private WallpaperUtils() {
    }

    /** The wallpaper size to ask for: height = long side, width = max(2 x short side, long side). */
    public static PointF getWallpaperSuggest(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        int maxDim = Math.max(size.x, size.y);
        int minDim = Math.min(size.x, size.y);
        return new PointF(Math.max(minDim * WALLPAPER_SCREENS_SPAN, maxDim), maxDim);
    }

    /**
     * Scales the bitmap to cover the size and cuts out its centre, so the result is exactly the
     * given size; null for a null bitmap.
     */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF size) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.round(size.x);
        int height = Math.round(size.y);
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }

    /** Sets the bitmap as the system wallpaper and asks for the size it was made for. */
    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF size) {
        if (bitmap == null) {
            return;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            wallpaperManager.setBitmap(bitmap);
            wallpaperManager.suggestDesiredDimensions(Math.round(size.x), Math.round(size.y));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Remembers the size the wallpaper was cut to, in the "wallpaper_dimension" prefs. */
    public static void saveSuggestWallpaperDimension(Context context, PointF size) {
        context.getSharedPreferences("wallpaper_dimension", Context.MODE_PRIVATE).edit()
                .putInt("wallpaper_width", Math.round(size.x))
                .putInt("wallpaper_height", Math.round(size.y))
                .apply();
    }
}
