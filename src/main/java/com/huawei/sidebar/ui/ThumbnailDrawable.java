/*
 * Draws a flat light-grey rectangle filling whatever bounds it is given, while reporting the
 * constructor's fixed size as its intrinsic size so that a layout reserves that space; alpha and
 * colour filter both go to the single paint.
 */
package com.huawei.sidebar.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Placeholder for an app thumbnail in the sidebar: a plain light-grey card of the thumbnail size.
 */
public class ThumbnailDrawable extends Drawable {
    private final Paint paint = new Paint();
    private final int width;
    private final int height;

    public ThumbnailDrawable(int width, int height) {
        this.width = width;
        this.height = height;
        // 0xFFE0E0E0 is ARGB: fully opaque, with red, green and blue each at 0xE0.
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void draw(Canvas canvas) {
        // Fills the bounds rather than width by height, so a view that stretches the drawable gets
        // a card of its own size.
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // setAlpha can lower the paint's alpha, so the drawable does not report itself opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
