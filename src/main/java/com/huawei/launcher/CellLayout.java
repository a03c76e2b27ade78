package com.huawei.launcher;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.HashMap;
import java.util.Stack;

/**
 * One page of the desktop, or the dock: a grid of mCountX x mCountY cells. Its items live in a
 * ShortcutAndWidgetContainer; mOccupied marks the cells they cover.
 */
public class CellLayout extends ViewGroup {
    private static final int DEFAULT_COUNT = 4;

    protected int mCellWidth;
    protected int mCellHeight;
    protected int mWidthGap;
    protected int mHeightGap;
    protected int mCountX;
    protected int mCountY;
    protected boolean[][] mOccupied;
    /** Occupancy while items are moved around for a drop; subclasses rebuild it with mOccupied. */
    protected boolean[][] mTmpOccupied;
    /** Scratch rectangles for cell searches; cleared whenever the grid changes. */
    protected final Stack<Rect> mTempRectStack = new Stack<Rect>();
    /** Running animations that move an item to a new cell, by its layout params. */
    protected final HashMap<CellLayout$LayoutParams, Animator> mReorderAnimators = new HashMap<CellLayout$LayoutParams, Animator>();
    /** The dock page this layout shows, the key of its saved icon count; the desktop ignores it. */
    public long mHotseatScreenId;

    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBackgroundMaxAlpha;
    private float mBackgroundAlpha;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mBackgroundPaint.setColor(getResources().getColor(R.color.cell_layout_background));
        mBackgroundMaxAlpha = mBackgroundPaint.getAlpha();
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
        setGridSize(DEFAULT_COUNT, DEFAULT_COUNT);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new boolean[mCountX][mCountY];
        mTmpOccupied = new boolean[mCountX][mCountY];
        mTempRectStack.clear();
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** The item covering cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    /**
     * Adds an item at the cell its params name. Returns false, adding nothing, when that cell lies
     * outside the grid. With markCells the cells it covers become occupied.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, CellLayout$LayoutParams lp, boolean markCells) {
        if (lp.cellX < 0 || lp.cellX >= mCountX || lp.cellY < 0 || lp.cellY >= mCountY) {
            return false;
        }
        child.setId(childId);
        mShortcutsAndWidgets.addView(child, index, lp);
        if (markCells) {
            markCellsAsOccupiedForView(child, mOccupied);
        }
        return true;
    }

    /** Removes an item and frees its cells. */
    @Override
    public void removeView(View view) {
        markCellsForView(view, mOccupied, false);
        mShortcutsAndWidgets.removeView(view);
    }

    public void markCellsAsOccupiedForView(View view, boolean[][] occupied) {
        markCellsForView(view, occupied, true);
    }

    private void markCellsForView(View view, boolean[][] occupied, boolean value) {
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        CellLayout$LayoutParams lp = (CellLayout$LayoutParams) view.getLayoutParams();
        if (lp.cellX < 0 || lp.cellY < 0) {
            return;
        }
        for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < mCountY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    /**
     * Finds the first free spanX x spanY area, row by row from the top left, and writes its top-left
     * cell into cellXY. Returns false when no such area is free.
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isAreaFree(x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isAreaFree(int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (mOccupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Shows the page's backdrop at this opacity (0 hides it), e.g. while the pages are zoomed out. */
    public void setBackgroundAlpha(float alpha) {
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0) {
            mBackgroundPaint.setAlpha((int) (mBackgroundMaxAlpha * mBackgroundAlpha));
            canvas.drawRect(0, 0, getWidth(), getHeight(), mBackgroundPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        // The cells share the space evenly, without gaps.
        mCellWidth = DeviceProfile.calculateCellWidth(childWidth, mCountX);
        mCellHeight = DeviceProfile.calculateCellHeight(childHeight, mCountY);
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    // ---- home-screen editing ----

    private final java.util.ArrayList<FolderIcon$FolderRingAnimator> mFolderOuterRings = new java.util.ArrayList<FolderIcon$FolderRingAnimator>();
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    /** Shows the folder-accept ring under the cell the ring names, until hideFolderAccept. */
    public void showFolderAccept(FolderIcon$FolderRingAnimator ring) {
        if (!mFolderOuterRings.contains(ring)) {
            mFolderOuterRings.add(ring);
        }
        invalidate();
    }

    public void hideFolderAccept(FolderIcon$FolderRingAnimator ring) {
        mFolderOuterRings.remove(ring);
        invalidate();
    }

    /** Forgets the drop outlines and folder rings shown during a drag. */
    public void clearDragOutlines() {
        mFolderOuterRings.clear();
        invalidate();
    }

    /** The cell under (x, y), in this layout's own coordinates, clamped to the grid. */
    public void pointToCell(int x, int y, int[] result) {
        int cellW = Math.max(mCellWidth + mWidthGap, 1);
        int cellH = Math.max(mCellHeight + mHeightGap, 1);
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / cellW));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / cellH));
    }

    /** Whether the spanX x spanY area at (cellX, cellY) lies in the grid and holds nothing but ignore. */
    public boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY, View ignore) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > mCountX || cellY + spanY > mCountY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                View child = getChildAt(x, y);
                if (child != null && child != ignore) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (FolderIcon$FolderRingAnimator ring : mFolderOuterRings) {
            float size = ring.getOuterRingSize();
            if (size > 0) {
                mRingPaint.setColor(0x66ffffff);
                float cx = getPaddingLeft() + ring.mCellX * (mCellWidth + mWidthGap) + mCellWidth / 2f;
                float cy = getPaddingTop() + ring.mCellY * (mCellHeight + mHeightGap) + mCellHeight / 2f;
                canvas.drawCircle(cx, cy, size / 2f, mRingPaint);
            }
        }
    }
}
