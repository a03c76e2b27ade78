/*
 * Clips whatever the ImageView draws to a rounded rectangle the size of the view. The clip path is
 * rebuilt on every draw from the current width and height, so a resized view gets matching
 * corners.
 */
package com.huawei.launcher.diytheme.ui.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to rounded corners (the DIY editor's thumbnails).
 */
public class RoundedImageView extends ImageView {
    /**
     * Corner radius in dp; onDraw turns it into pixels with the screen density.
     */
    private static final float CORNER_DP = 6f;
    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, on a screen of density 2.0 this gives 6 × 2.0 = 12 px corners.
        float radius = CORNER_DP * getResources().getDisplayMetrics().density;
        mBounds.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mBounds, radius, radius, Path.Direction.CW);
        // The save and restore around the draw keep the clip to the image alone, so the canvas
        // goes back unclipped.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
