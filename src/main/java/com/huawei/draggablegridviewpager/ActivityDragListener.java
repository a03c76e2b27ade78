/*
 * Drag-state listener for the sort activity; it only keeps a reference, since DragStateListener
 * declares no callbacks.
 */
package com.huawei.draggablegridviewpager;

final class ActivityDragListener implements DragStateListener {
    final DraggableGridViewPagerTestActivity activity;

    ActivityDragListener(DraggableGridViewPagerTestActivity sortActivity) {
        this.activity = sortActivity;
    }
}
