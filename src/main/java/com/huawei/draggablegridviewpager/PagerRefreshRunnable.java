/*
 * Posted work that, while the pager's refreshEnabled flag is set, calls prepareRefresh and then
 * refreshLayout; otherwise it does nothing.
 */
package com.huawei.draggablegridviewpager;

final class PagerRefreshRunnable implements Runnable {
    final DraggableGridViewPager pager;

    PagerRefreshRunnable(DraggableGridViewPager gridViewPager) {
        this.pager = gridViewPager;
    }

    public final void run() {
        if (this.pager.refreshEnabled) {
            this.pager.prepareRefresh();
            this.pager.refreshLayout();
        }
    }
}
