package com.huawei.draggablegridviewpager;

final class PagerUpdateRunnable implements Runnable {
    final DraggableGridViewPager pager;

    PagerUpdateRunnable(DraggableGridViewPager this$0) {
        this.pager = this$0;
    }

    /**
     * Runs the pager's pending update from a later message.
     */
    public final void run() {
        this.pager.performPendingUpdate();
    }
}
