/*
 * One touch gesture is tracked at a time. ACTION_DOWN picks a side from the widget's current
 * bounds, MOVE stores pixel offsets and redraws, and UP snaps those offsets to whole cells and
 * commits them. onTouchEvent and onDraw share mRect, mSide and the deltas; mSide 0 means no side
 * is held, so onDraw draws the plain bounds. A commit updates the layout params and the item
 * alike, adds the view to the CellLayout again and writes cell and span to the database.
 */
package com.huawei.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.launcher.LauncherSettings.Favorites;

/**
 * The resize frame of a desktop widget (item menu, Resize), laid over the whole DragLayer: it draws
 * a border round the widget; dragging a side moves that side by whole cells, and on release the
 * widget takes the new cells if they are free (never smaller than its minimum span) and they are
 * saved. A touch away from the widget takes the frame off.
 */
public class AppWidgetResizeFrame extends View {
    /**
     * Side codes; 0, which is not declared, means no side.
     */
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 3;
    private static final int BOTTOM = 4;

    private final View mWidget;
    private final CellLayout mCellLayout;
    private final DragLayer mDragLayer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp in pixels, e.g. 48 px at density 2: how far from an edge a touch still grabs it.
     */
    private final int mTouchMargin;
    private final Rect mRect = new Rect();
    private int mSide;
    private int mDownX;
    private int mDownY;
    /**
     * Finger offset in pixels since ACTION_DOWN; only the axis of mSide is used.
     */
    private int mDeltaX;
    private int mDeltaY;

    public AppWidgetResizeFrame(Context context, View widget, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        mWidget = widget;
        mCellLayout = cellLayout;
        mDragLayer = dragLayer;
        mTouchMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xff33b5e5);
    }

    /** The widget's bounds in DragLayer coordinates. */
    private void widgetRect(Rect out) {
        int[] layer = new int[2];
        int[] loc = new int[2];
        // Both locations are window-relative, so subtracting the DragLayer's gives bounds in the
        // space of the touch events. E.g. widget at (300, 500), layer at (0, 75) gives a top-left
        // of (300, 425).
        mDragLayer.getLocationInWindow(layer);
        mWidget.getLocationInWindow(loc);
        out.set(loc[0] - layer[0], loc[1] - layer[1], loc[0] - layer[0] + mWidget.getWidth(), loc[1] - layer[1] + mWidget.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on each draw; only the held side is offset, by raw pixels, so the border
        // follows the finger before any snapping.
        widgetRect(mRect);
        switch (mSide) {
            case LEFT:
                mRect.left += mDeltaX;
                break;
            case RIGHT:
                mRect.right += mDeltaX;
                break;
            case TOP:
                mRect.top += mDeltaY;
                break;
            case BOTTOM:
                mRect.bottom += mDeltaY;
                break;
            default:
                break;
        }
        canvas.drawRect(mRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // sideAt reads mRect, so it must be fresh first.
                widgetRect(mRect);
                mSide = sideAt(x, y);
                if (mSide == 0) {
                    // Returning false leaves the rest of this gesture to other views.
                    mDragLayer.clearAllResizeFrames();
                    return false;
                }
                mDownX = x;
                mDownY = y;
                mDeltaX = mDeltaY = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDeltaX = x - mDownX;
                mDeltaY = y - mDownY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Taken from the UP event itself, as it may differ from the last MOVE.
                mDeltaX = x - mDownX;
                mDeltaY = y - mDownY;
                commitResize();
                // Reset so the next draw shows the widget's bounds without an offset.
                mSide = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is dropped without a commit.
                mSide = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Which side of the widget (x, y) is on, within the touch margin; 0 for none. */
    private int sideAt(int x, int y) {
        // The margin widens both ranges so corners count. LEFT, RIGHT, TOP, BOTTOM are tested in
        // that order, so near a corner a vertical side wins. E.g. margin 48, left 300, x 330
        // inside inY gives LEFT.
        boolean inY = y > mRect.top - mTouchMargin && y < mRect.bottom + mTouchMargin;
        boolean inX = x > mRect.left - mTouchMargin && x < mRect.right + mTouchMargin;
        if (inY && Math.abs(x - mRect.left) < mTouchMargin) {
            return LEFT;
        }
        if (inY && Math.abs(x - mRect.right) < mTouchMargin) {
            return RIGHT;
        }
        if (inX && Math.abs(y - mRect.top) < mTouchMargin) {
            return TOP;
        }
        if (inX && Math.abs(y - mRect.bottom) < mTouchMargin) {
            return BOTTOM;
        }
        return 0;
    }

    /** Moves the dragged side by the whole cells it was dragged, if the widget fits there. */
    private void commitResize() {
        CellLayout$LayoutParams lp = (CellLayout$LayoutParams) mWidget.getLayoutParams();
        // Cell pitch is size plus gap; max(..., 1) keeps the division below off zero.
        int cellW = Math.max(mCellLayout.mCellWidth + mCellLayout.mWidthGap, 1);
        int cellH = Math.max(mCellLayout.mCellHeight + mCellLayout.mHeightGap, 1);
        // Rounds to the nearest cell: pitch 200 and delta 290 give 1.45, so 1; delta -310 gives
        // -1.55, so -2.
        int cellsX = Math.round((float) mDeltaX / cellW);
        int cellsY = Math.round((float) mDeltaY / cellH);
        int cellX = lp.cellX;
        int cellY = lp.cellY;
        int spanX = lp.spanX;
        int spanY = lp.spanY;
        switch (mSide) {
            case LEFT:
                // The right edge stays put: cellX 1, spanX 3 and cellsX 1 give cellX 2, spanX 2.
                cellX += cellsX;
                spanX -= cellsX;
                break;
            case RIGHT:
                spanX += cellsX;
                break;
            case TOP:
                cellY += cellsY;
                spanY -= cellsY;
                break;
            case BOTTOM:
                spanY += cellsY;
                break;
            default:
                return;
        }
        ItemInfo info = (ItemInfo) mWidget.getTag();
        // Items that are not LauncherAppWidgetInfo may shrink to a single cell.
        int minSpanX = info instanceof LauncherAppWidgetInfo ? ((LauncherAppWidgetInfo) info).minSpanX : 1;
        int minSpanY = info instanceof LauncherAppWidgetInfo ? ((LauncherAppWidgetInfo) info).minSpanY : 1;
        // Too small, or region not vacant with the widget passed along: the widget keeps its cells
        // and nothing is saved.
        if (spanX < minSpanX || spanY < minSpanY
                || !mCellLayout.isRegionVacant(cellX, cellY, spanX, spanY, mWidget)) {
            return;
        }
        // Removed and added again with the new params so the layout places it at the new cells.
        mCellLayout.removeView(mWidget);
        // Params and item get the same values, so the view and the model agree.
        lp.cellX = info.cellX = cellX;
        lp.cellY = info.cellY = cellY;
        lp.spanX = info.spanX = spanX;
        lp.spanY = info.spanY = spanY;
        mCellLayout.addViewToCellLayout(mWidget, -1, mWidget.getId(), lp, true);
        ContentValues values = new ContentValues();
        values.put(Favorites.CELLX, cellX);
        values.put(Favorites.CELLY, cellY);
        values.put(Favorites.SPANX, spanX);
        values.put(Favorites.SPANY, spanY);
        // Only cell and span columns of this item's row are written.
        LauncherModel.updateItemInDatabaseHelper(getContext(), values, info.id);
    }
}
