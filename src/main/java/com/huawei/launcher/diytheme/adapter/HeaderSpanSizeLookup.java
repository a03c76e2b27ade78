package com.huawei.launcher.diytheme.adapter;

import android.support.v7.widget.GridLayoutManager;

final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final DIYThemeAdapter adapter;
    final GridLayoutManager gridManager;

    HeaderSpanSizeLookup(DIYThemeAdapter diyThemeAdapter, GridLayoutManager gridLayoutManager) {
        this.adapter = diyThemeAdapter;
        this.gridManager = gridLayoutManager;
    }

    /**
     * Header rows (view type 0) span the whole row (gridManager.getSpanCount()); every other row takes a
     * single span.
     */
    public final int getSpanSize(int position) {
        return this.adapter.getItemViewType(position) == 0 ? this.gridManager.getSpanCount() : 1;
    }
}
