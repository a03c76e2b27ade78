/*
 * Forwards both adapter change and invalidation notices to the pager's onDataSetChanged, so the
 * two events are handled alike.
 */
package com.huawei.draggablegridviewpager;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {
    final DraggableGridViewPager pager;

    PagerDataObserver(DraggableGridViewPager gridViewPager) {
        this.pager = gridViewPager;
    }

    public final void onChanged() {
        this.pager.onDataSetChanged();
    }

    public final void onInvalidated() {
        this.pager.onDataSetChanged();
    }
}
