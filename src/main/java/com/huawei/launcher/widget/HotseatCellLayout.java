/*
 * Hotseat grid that can grow or shrink by one slot along a single axis at runtime, with items
 * sliding to their new positions. expandLayout opens an empty slot at the cell nearest a touch
 * point and shifts later items outward. collaspLayout removes one slot and pulls items back over
 * the gap. Both first commit the new count and cell size and rebuild the occupancy grids. Then,
 * for each item, they recompute its target pixel position through its layout params and animate it
 * there from the old position over 200 ms. The axis is chosen by mVertical, which only the
 * single-argument constructor sets, from the current orientation and a resource flag.
 */
package com.huawei.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.huawei.launcher.CellLayout;
import com.huawei.launcher.CellLayout$LayoutParams;
import com.huawei.launcher.DeviceProfile;
import com.huawei.launcher.ItemInfo;
import com.huawei.launcher.LauncherAnimUtils;
import com.huawei.launcher.ShortcutAndWidgetContainer;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class HotseatCellLayout extends CellLayout {
    /**
     * Static, so it is shared by every instance and rewritten each time the single-argument
     * constructor runs.
     */
    private static boolean mIsLandscape = false;
    private static boolean mTransposeLayoutWithOrientation = false;
    /**
     * True means the grid grows and shrinks by rows (cellY); false means by columns (cellX). The
     * two constructors taking attributes never assign it, so it keeps its default false there.
     */
    public boolean mVertical;

    public HotseatCellLayout(Context context) {
        super(context);
        boolean vertical = true;
        // mVertical ends up true only when the screen is landscape and the transpose resource is
        // true.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            vertical = false;
        }
        mIsLandscape = vertical;
        // Read after the orientation check; together the two statics decide mVertical below.
        mTransposeLayoutWithOrientation = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        if (!mIsLandscape) {
            vertical = false;
        }
        if (!vertical || !mTransposeLayoutWithOrientation) {
            vertical = false;
        }
        this.mVertical = vertical;
    }

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotseatCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds one slot on the active axis and leaves it empty at the slot whose center is nearest x
     * (columns) or y (rows); the other coordinate is ignored. Nothing happens unless both counts
     * are below 7.
     */
    public final void expandLayout(float x, float y) {
        if (this.mCountX < 7 && this.mCountY < 7) {
            ShortcutAndWidgetContainer container = getShortcutsAndWidgets();
            int cellCount = container.getChildCount();
            int newX = 0;
            int newY = this.mCountY;
            if (mVertical) {
                newY = this.mCountY + 1;
                // Allows at most one slot more than there are items: with 3 items a row count of 4
                // is accepted, but 5 returns without changes.
                if (newY > cellCount + 1) {
                    return;
                }
            } else {
                newX = this.mCountX + 1;
                if (newX > cellCount + 1) {
                    return;
                }
            }
            this.mTempRectStack.clear();
            int cellHeight = 0;
            int cellWidth = 0;
            if (mVertical) {
                // Cell size comes from the measured size minus padding, split across the new
                // count, so the result depends on the view having been measured.
                cellHeight = DeviceProfile.calculateCellHeight(getMeasuredHeight() - (getPaddingTop() + getPaddingBottom()), newY);
            } else {
                cellWidth = DeviceProfile.calculateCellWidth(getMeasuredWidth() - (getPaddingLeft() + getPaddingRight()), newX);
            }
            // Cell closest to the touch point; the new empty slot opens there
            int[] nearestCell = new int[]{0, 0};
            if (mVertical) {
                int minDistance = Integer.MAX_VALUE;
                int i = 0;
                while (i < newY) {
                    // Center of slot i: with cellHeight 100 and mHeightGap 10, slot 2 is centered
                    // at 110*2 + 55 = 275. A y of 260 therefore picks slot 2 over slot 1, whose
                    // center is 165.
                    int area = ((this.mHeightGap + cellHeight) * i) + ((cellHeight + this.mHeightGap) / 2);
                    if (Math.abs(y - ((float) area)) < minDistance) {
                        minDistance = (int) Math.abs(y - ((float) area));
                        nearestCell[1] = i;
                    }
                    i++;
                }
            } else {
                int minDistance = Integer.MAX_VALUE;
                int i = 0;
                while (i < newX) {
                    int area = ((this.mWidthGap + cellWidth) * i) + ((cellWidth + this.mWidthGap) / 2);
                    if (Math.abs(x - ((float) area)) < minDistance) {
                        minDistance = (int) Math.abs(x - ((float) area));
                        nearestCell[0] = i;
                    }
                    i++;
                }
            }
            // The new count and size are committed before the loop so that setup and the occupancy
            // grids use the grown grid.
            if (mVertical) {
                this.mCountY = newY;
                this.mCellHeight = cellHeight;
            } else {
                this.mCountX = newX;
                this.mCellWidth = cellWidth;
            }
            container.setCellDimensions(this.mCellWidth, this.mCellHeight, this.mWidthGap, this.mHeightGap, this.mCountX, this.mCountY);
            // Fresh grids sized to the new counts; every item is re-marked inside the loop after
            // its cell has changed.
            this.mOccupied = new boolean[this.mCountX][this.mCountY];
            this.mTmpOccupied = new boolean[this.mCountX][this.mCountY];
            int i = 0;
            while (i < container.getChildCount()) {
                View child = container.getChildAt(i);
                // Children with other layout params are neither moved nor marked occupied.
                if (child.getLayoutParams() instanceof CellLayout$LayoutParams) {
                    ItemInfo info = (ItemInfo) child.getTag();
                    final CellLayout$LayoutParams childLP = (CellLayout$LayoutParams) child.getLayoutParams();
                    final int oldX = childLP.x;
                    final int oldY = childLP.y;
                    int childLeft = childLP.cellX;
                    int childTop = childLP.cellY;
                    if (mVertical) {
                        // Items at or past the chosen slot move one step outward, leaving that
                        // slot empty. Their ItemInfo is updated too, so the stored position
                        // matches the layout.
                        if (childTop >= nearestCell[1]) {
                            childLP.cellY++;
                            info.cellY++;
                        }
                    } else if (childLeft >= nearestCell[0]) {
                        childLP.cellX++;
                        info.cellX++;
                    }
                    // Temporary cells are synced to the real ones. With the grid lock on and
                    // temporary coordinates off, setup computes x and y from cellX and cellY for
                    // the new size.
                    childLP.tmpCellX = childLP.cellX;
                    childLP.tmpCellY = childLP.cellY;
                    childLP.isLockedToGrid = true;
                    final boolean oldUseTmpCoords = childLP.useTmpCoords;
                    childLP.useTmpCoords = false;
                    if (mVertical) {
                        childLP.setup(this.mCellWidth, cellHeight, this.mWidthGap, this.mHeightGap, false, newY);
                    } else {
                        childLP.setup(cellWidth, this.mCellHeight, this.mWidthGap, this.mHeightGap, false, newX);
                    }
                    // The original flags are restored so the item is free of the grid while it
                    // animates.
                    childLP.useTmpCoords = oldUseTmpCoords;
                    childLP.isLockedToGrid = false;
                    final int newX2 = childLP.x;
                    final int newY2 = childLP.y;
                    // The new position is kept in newX2/newY2 and the params are put back to the
                    // old one, where the animation starts.
                    childLP.setX(oldX);
                    childLP.setY(oldY);
                    ValueAnimator va = LauncherAnimUtils.ofFloat(0.0f, 1.0f);
                    va.setDuration(200);
                    va.setInterpolator(new LinearInterpolator());
                    // Any running move of the same item is cancelled before the new one is stored.
                    // An Android cancel also runs the old animator's end callback, which removes
                    // the old map entry first.
                    if (this.mReorderAnimators.containsKey(childLP)) {
                        this.mReorderAnimators.get(childLP).cancel();
                    }
                    this.mReorderAnimators.put(childLP, va);
                    final View view = child;
                    va.addUpdateListener(new AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float r = ((Float) animation.getAnimatedValue()).floatValue();
                            // Linear blend of the old and new positions: at r = 0.5 with oldX 0
                            // and newX2 220, the item is drawn at x 110.
                            childLP.setX((int) ((((float) newX2) * r) + (((float) oldX) * (1.0f - r))));
                            childLP.setY((int) ((((float) newY2) * r) + (((float) oldY) * (1.0f - r))));
                            view.requestLayout();
                        }
                    });
                    va.addListener(new AnimatorListenerAdapter() {
                        boolean cancelled = false;

                        // Only a completed run snaps the item back to the grid; after a cancel,
                        // that is left to the animation that replaced it.
                        public void onAnimationEnd(Animator animation) {
                            if (!this.cancelled) {
                                childLP.isLockedToGrid = true;
                                view.requestLayout();
                            }
                            if (HotseatCellLayout.this.mReorderAnimators.containsKey(childLP)) {
                                HotseatCellLayout.this.mReorderAnimators.remove(childLP);
                            }
                        }

                        public void onAnimationCancel(Animator animation) {
                            this.cancelled = true;
                        }
                    });
                    va.start();
                    // Marks the item's already shifted cell in both occupancy grids.
                    markCellsAsOccupiedForView(child, this.mOccupied);
                    markCellsAsOccupiedForView(child, this.mTmpOccupied);
                }
                i++;
            }
        }
    }

    /**
     * Removes one slot on the active axis, moving each item after an empty slot back into the slot
     * freed before it. Proceeds only when the current counts and the reduced count are not
     * negative.
     */
    public final void collaspLayout() {
        // Only the active axis gets a reduced count; the other variable is 0, so the guard below
        // in effect checks just that axis.
        int newY = mVertical ? this.mCountY - 1 : 0;
        int nextX = mVertical ? 0 : this.mCountX - 1;
        if (this.mCountY >= 0 && this.mCountX >= 0 && nextX >= 0 && newY >= 0) {
            ShortcutAndWidgetContainer container = getShortcutsAndWidgets();
            int cellWidth = 0;
            int cellHeight = 0;
            if (mVertical) {
                cellHeight = DeviceProfile.calculateCellHeight(getMeasuredHeight() - (getPaddingTop() + getPaddingBottom()), newY);
            } else {
                cellWidth = DeviceProfile.calculateCellWidth(getMeasuredWidth() - (getPaddingLeft() + getPaddingRight()), nextX);
            }
            // nextY holds the count before shrinking, so the loop still visits the slot being
            // removed.
            int nextY = mVertical ? this.mCountY : this.mCountX;
            if (mVertical) {
                this.mCountY = newY;
                this.mCellHeight = cellHeight;
            } else {
                this.mCountX = nextX;
                this.mCellWidth = cellWidth;
            }
            // Index of the current empty slot that the next item moves into, -1 if none
            int emptyCell = -1;
            // Count and size are committed before items are moved, as in expandLayout.
            container.setCellDimensions(this.mCellWidth, this.mCellHeight, this.mWidthGap, this.mHeightGap, this.mCountX, this.mCountY);
            this.mOccupied = new boolean[this.mCountX][this.mCountY];
            this.mTmpOccupied = new boolean[this.mCountX][this.mCountY];
            int i = 0;
            // Worked case with four slots holding A, empty, B, C: slot 1 sets emptyCell to 1, B
            // moves to 1 and frees 2, then C moves to 2 and frees 3. The result is A, B, C in
            // slots 0 to 2.
            while (i < nextY) {
                View child;
                if (mVertical) {
                    // Looks items up by their cell in the first row or column, so only items on
                    // that line are moved.
                    child = container.getChildAt(0, i);
                } else {
                    child = container.getChildAt(i, 0);
                }
                // Records the gap; if several empty slots come in a row, the last one seen before
                // an item is the one it fills.
                if (child == null) {
                    emptyCell = i;
                } else {
                    ItemInfo info = (ItemInfo) child.getTag();
                    if (child.getLayoutParams() instanceof CellLayout$LayoutParams) {
                        final CellLayout$LayoutParams childLP = (CellLayout$LayoutParams) child.getLayoutParams();
                        final int oldX = childLP.x;
                        final int oldY = childLP.y;
                        int freedCell;
                        if (emptyCell >= 0) {
                            if (mVertical) {
                                freedCell = childLP.cellY;
                                childLP.cellY = emptyCell;
                                info.cellY = emptyCell;
                            } else {
                                freedCell = childLP.cellX;
                                childLP.cellX = emptyCell;
                                info.cellX = emptyCell;
                            }
                        } else {
                            // With no gap yet, the item keeps its cell and emptyCell stays -1.
                            freedCell = emptyCell;
                        }
                        childLP.tmpCellX = childLP.cellX;
                        childLP.tmpCellY = childLP.cellY;
                        // Same position recomputation as in expandLayout, now for the reduced
                        // count.
                        childLP.isLockedToGrid = true;
                        final boolean oldUseTmpCoords = childLP.useTmpCoords;
                        childLP.useTmpCoords = false;
                        if (mVertical) {
                            childLP.setup(this.mCellWidth, cellHeight, this.mWidthGap, this.mHeightGap, false, newY);
                        } else {
                            childLP.setup(cellWidth, this.mCellHeight, this.mWidthGap, this.mHeightGap, false, nextX);
                        }
                        childLP.isLockedToGrid = false;
                        childLP.useTmpCoords = oldUseTmpCoords;
                        final int newX2 = childLP.x;
                        final int newY2 = childLP.y;
                        childLP.setX(oldX);
                        childLP.setY(oldY);
                        // Occupancy is marked here before the animation starts, after the cell has
                        // been reassigned.
                        markCellsAsOccupiedForView(child, this.mOccupied);
                        markCellsAsOccupiedForView(child, this.mTmpOccupied);
                        ValueAnimator va = LauncherAnimUtils.ofFloat(0.0f, 1.0f);
                        va.setDuration(200);
                        va.setInterpolator(new LinearInterpolator());
                        if (this.mReorderAnimators.containsKey(childLP)) {
                            this.mReorderAnimators.get(childLP).cancel();
                        }
                        this.mReorderAnimators.put(childLP, va);
                        final View view = child;
                        va.addUpdateListener(new AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float r = ((Float) animation.getAnimatedValue()).floatValue();
                                childLP.setX((int) ((((float) newX2) * r) + (((float) oldX) * (1.0f - r))));
                                childLP.setY((int) ((((float) newY2) * r) + (((float) oldY) * (1.0f - r))));
                                view.requestLayout();
                            }
                        });
                        va.addListener(new AnimatorListenerAdapter() {
                            boolean cancelled = false;

                            public void onAnimationEnd(Animator animation) {
                                if (!this.cancelled) {
                                    childLP.isLockedToGrid = true;
                                    view.requestLayout();
                                }
                                if (HotseatCellLayout.this.mReorderAnimators.containsKey(childLP)) {
                                    HotseatCellLayout.this.mReorderAnimators.remove(childLP);
                                }
                            }

                            public void onAnimationCancel(Animator animation) {
                                this.cancelled = true;
                            }
                        });
                        va.start();
                        // The slot this item left becomes the target for the next item.
                        emptyCell = freedCell;
                    }
                }
                i++;
            }
        }
    }
}
