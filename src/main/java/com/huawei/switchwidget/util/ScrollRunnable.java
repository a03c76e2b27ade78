/*
 * Posted by ScrollTask to the grid's handler, this applies the scroll, then updates the drag
 * position and refreshes children.
 */
package com.huawei.switchwidget.util;

final class ScrollRunnable implements Runnable {
    final ScrollTask task;

    ScrollRunnable(ScrollTask task) {
        this.task = task;
    }

    public final void run() {
        this.task.gridView.applyScroll();
        this.task.gridView.updateDragPosition();
        this.task.gridView.refreshChildren();
    }
}
