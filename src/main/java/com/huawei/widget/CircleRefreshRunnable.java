/*
 * Runnable that records the circle's progress each time it runs, but skips this while the circle
 * is in compact mode.
 */
package com.huawei.widget;

final class CircleRefreshRunnable implements Runnable {
    final ClearViewIconCircle circle;

    CircleRefreshRunnable(ClearViewIconCircle circle) {
        super();
        this.circle = circle;
    }

    @Override
    public final void run() {
        if(!circle.compactMode) {
            circle.recordProgress();
        }
    }
}
