/*
 * Places a host's cells along a ring or a heart inside this frame. setWidget and update rebuild
 * the children, one per host.getCount(), from host.getChildView; onMeasure sizes each child
 * exactly to host.getSize times the factor from setScale; onLayout spreads the cell centres over
 * the frame so the whole shape fits with half a cell to spare at each edge. onMeasure and onLayout
 * read the host, so children should only come from update, which adds none without one.
 */
package com.huawei.widget.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lays the cells of a free-style widget out along its shape: a ring (FreeStyleWidget) or a heart
 * (FreeStyleListWidget), scaled by the widget's size setting.
 */
public class ShapeView extends FrameLayout {
    private FreeStyleHost host;
    /**
     * Factor on each cell's size; 1 keeps the host's sizes.
     */
    private float scale = 1f;

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidget(FreeStyleHost host) {
        this.host = host;
        // Rebuilds at once, so the new host's cells replace any earlier ones.
        update();
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Only the sizes change, so a new measure and layout are enough and the cells are kept.
        requestLayout();
    }

    /** Rebuilds the cells from the host: one per shown app. */
    public void update() {
        // Old cells go first; with no host the view is left empty.
        removeAllViews();
        if (host == null) {
            return;
        }
        for (int i = 0; i < host.getCount(); i++) {
            addView(host.getChildView(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The frame takes what its parent offers, not the extent of its cells.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            Size size = cellSize(i);
            // EXACTLY forces every cell to its scaled size, whatever its content asks for.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size.height, MeasureSpec.EXACTLY));
        }
    }

    private Size cellSize(int index) {
        Size size = host.getSize(index);
        // For example a 144 by 192 cell at scale 0.8 becomes 115 by 154.
        return new Size(Math.round(size.width * scale), Math.round(size.height * scale));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        boolean heart = host.getCurrentPage() == FreeStyleSettings.STYLE_HEART;
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            // Even steps round a full turn: with 4 cells t is 0, π/2, π and 3π/2.
            double t = 2 * Math.PI * i / count;
            if (heart) {
                // the heart curve, from the dip at the top round to the point at the bottom
                xs[i] = (float) (16 * Math.pow(Math.sin(t), 3));
                // Negated because screen y grows downward: at t = 0 this gives -(13 - 5 - 2 - 1) =
                // -5, above the centre, and at t = π it gives 17, the lowest point.
                ys[i] = (float) -(13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t));
            } else {
                // the ring, from twelve o'clock clockwise
                xs[i] = (float) Math.sin(t);
                // At t = 0 the point is (0, -1), the top of the ring.
                ys[i] = (float) -Math.cos(t);
            }
        }
        // The curve's extent, used to map each point into 0 to 1 across the free span; the heart's
        // y runs from -12 to 17.
        float minX = heart ? -16f : -1f, maxX = heart ? 16f : 1f;
        float minY = heart ? -12f : -1f, maxY = heart ? 17f : 1f;
        int cellW = 0, cellH = 0;
        for (int i = 0; i < count; i++) {
            // The largest cell sets the margin, so every cell stays inside the frame.
            cellW = Math.max(cellW, getChildAt(i).getMeasuredWidth());
            cellH = Math.max(cellH, getChildAt(i).getMeasuredHeight());
        }
        // Clamped at 0: a frame smaller than a cell puts every centre at the same spot.
        float spanX = Math.max(0, right - left - cellW);
        float spanY = Math.max(0, bottom - top - cellH);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Ring of 4 in a 300 wide frame with 60 wide cells: spanX is 240, so x = 1 lands at 30
            // + 240 = 270 and x = -1 at 30.
            int cx = Math.round(cellW / 2f + (xs[i] - minX) / (maxX - minX) * spanX);
            int cy = Math.round(cellH / 2f + (ys[i] - minY) / (maxY - minY) * spanY);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }
}
