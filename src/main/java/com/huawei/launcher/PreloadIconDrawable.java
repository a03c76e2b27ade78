package com.huawei.launcher;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The icon of an app that is still being installed: the icon, with a progress ring drawn around it. The ring
 * lies getOutset() pixels outside the bounds, so whoever sizes a preview of this drawable must leave room for
 * it. The progress is the drawable's level (0..10000).
 */
public class PreloadIconDrawable extends Drawable {
    private static final int MAX_LEVEL = 10000;

    private final Drawable mIcon;
    private final int mOutset;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();

    public PreloadIconDrawable(Drawable icon, Resources res) {
        mIcon = icon;
        mOutset = res.getDimensionPixelSize(R.dimen.preload_icon_outset);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mOutset / 2f);
        mRingPaint.setColor(0xff33b5e5);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mIcon.setBounds(bounds);
        // The ring runs through the middle of the outset band around the icon.
        float inset = -mOutset / 2f;
        mRingRect.set(bounds);
        mRingRect.inset(inset, inset);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        mIcon.draw(canvas);
        float sweep = 360f * getLevel() / MAX_LEVEL;
        canvas.drawArc(mRingRect, -90f, sweep, false, mRingPaint);
    }

    /** How far the progress ring reaches outside the drawable's bounds, in pixels. */
    public int getOutset() {
        return mOutset;
    }

    @Override
    public int getIntrinsicWidth() {
        return mIcon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mIcon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mIcon.setAlpha(alpha);
        mRingPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mIcon.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
