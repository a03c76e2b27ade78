package com.huawei.switchwidget.util;

import java.util.TimerTask;

/**
 * Timer callback run off the UI thread on every tick.
 */
final class ScrollTask extends TimerTask {
    final DraggableGridView gridView;

    ScrollTask(DraggableGridView gridView) {
        this.gridView = gridView;
    }

    public final void run() {
        // Ticks while not scrolling do nothing.
        if (this.gridView.scrolling) {
            DraggableGridView.scrollStep(this.gridView);
            // the view updates have to run on the UI thread
            this.gridView.handler.post(new ScrollRunnable(this));
        }
    }
}
