/*
 * Runnable wrapper so the pager's performPendingUpdate can be posted to run later.
 */
package com.huawei.draggablegridviewpager;

final class PagerUpdateRunnable implements Runnable {
    final DraggableGridViewPager pager;

    PagerUpdateRunnable(DraggableGridViewPager gridViewPager) {
        this.pager = gridViewPager;
    }

    public final void run() {
        this.pager.performPendingUpdate();
    }
}
