package com.huawei.launcher;

import android.view.ViewGroup;

/**
 * Where an item sits in a CellLayout: its cell and span, and the pixel position and size that
 * setup() works out from them. While isLockedToGrid is false, setup() leaves x and y alone so an
 * animation can move the item; useTmpCoords makes setup() read tmpCellX/tmpCellY instead of the cell.
 */
public class CellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
    public int cellX;
    public int cellY;
    public int tmpCellX;
    public int tmpCellY;
    public int spanX = 1;
    public int spanY = 1;
    public boolean useTmpCoords;
    public boolean isLockedToGrid = true;
    /** Left and top of the item in its ShortcutAndWidgetContainer, in pixels. */
    public int x;
    public int y;

    public CellLayout$LayoutParams(int cellX, int cellY, int spanX, int spanY) {
        super(MATCH_PARENT, MATCH_PARENT);
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    /**
     * Works out width, height, x and y for cells of the given size and gaps. With invertHorizontally
     * the columns count from the right of a grid colCount wide.
     */
    public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap, boolean invertHorizontally, int colCount) {
        if (isLockedToGrid) {
            int myCellX = useTmpCoords ? tmpCellX : cellX;
            int myCellY = useTmpCoords ? tmpCellY : cellY;
            if (invertHorizontally) {
                myCellX = colCount - myCellX - spanX;
            }
            width = spanX * cellWidth + (spanX - 1) * widthGap - leftMargin - rightMargin;
            height = spanY * cellHeight + (spanY - 1) * heightGap - topMargin - bottomMargin;
            x = myCellX * (cellWidth + widthGap) + leftMargin;
            y = myCellY * (cellHeight + heightGap) + topMargin;
        }
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
