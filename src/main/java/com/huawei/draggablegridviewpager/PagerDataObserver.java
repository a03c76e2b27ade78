package com.huawei.draggablegridviewpager;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {
    final DraggableGridViewPager pager;

    PagerDataObserver(DraggableGridViewPager this$0) {
        this.pager = this$0;
    }

    /**
     * Changes and invalidation both lead to the same refresh.
     */
    public final void onChanged() {
        this.pager.onDataSetChanged();
    }

    public final void onInvalidated() {
        this.pager.onDataSetChanged();
    }
}
