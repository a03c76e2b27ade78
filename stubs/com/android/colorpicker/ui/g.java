/*
 * Stand-in for the colour-picker library's colour swatch drawable (obfuscated name "ui.g"), which
 * is not available; a filled circle of the colour with a thin grey ring.
 */
package com.android.colorpicker.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class g extends Drawable {
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public g(Resources res, int color) {
        mFill.setColor(color);
        mRing.setStyle(Paint.Style.STROKE);
        mRing.setStrokeWidth(res.getDisplayMetrics().density);
        mRing.setColor(0xFF9E9E9E);
        mSize = Math.round(32 * res.getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f - mRing.getStrokeWidth();
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, mFill);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, mRing);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mFill.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        mFill.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
