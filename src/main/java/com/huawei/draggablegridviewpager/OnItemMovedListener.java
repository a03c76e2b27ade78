/*
 * Callback receiving an item's old and new grid positions after a move.
 */
package com.huawei.draggablegridviewpager;

public interface OnItemMovedListener {
    public void onItemMoved(int fromPosition, int toPosition);
}
