/*
 * Sizes and places a CellLayout's item views on a cell grid. setCellDimensions stores the cell
 * size, the gaps and the column count. onMeasure then has each child's CellLayout$LayoutParams
 * turn its cell and span into a pixel rectangle, and measures the child exactly to it. onLayout
 * places the child at that rectangle. So setCellDimensions must run before measuring, and layout
 * relies on the rectangles that measuring computed.
 */
package com.huawei.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The one child of a CellLayout that holds its items, sized and placed by their
 * CellLayout$LayoutParams on a grid of the given cell size.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    private int mCellWidth;
    private int mCellHeight;
    private int mWidthGap;
    private int mHeightGap;
    private int mCountX;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap, int countX, int countY) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
        mWidthGap = widthGap;
        mHeightGap = heightGap;
        // Only the column count is kept; countY is taken but not stored.
        mCountX = countX;
    }

    /** The item covering cell (x, y), or null when the cell is empty. */
    public View getChildAt(int x, int y) {
        // Children are checked in child order, so where spans overlap, the earliest child wins.
        // For example, cellX 1 with spanX 2 covers columns 1 and 2 but not 3.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout$LayoutParams lp = (CellLayout$LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.spanX && lp.cellY <= y && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout$LayoutParams lp = (CellLayout$LayoutParams) child.getLayoutParams();
            lp.setup(mCellWidth, mCellHeight, mWidthGap, mHeightGap, false, mCountX);
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        // The container takes the size its parent offers, not a size derived from its children.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are still measured above, but they get no position here.
            if (child.getVisibility() != GONE) {
                CellLayout$LayoutParams lp = (CellLayout$LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }
}
