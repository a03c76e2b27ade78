package com.huawei.launcher.diytheme.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.bj;

final class HeaderSpanSizeLookup extends bj {
    final DIYThemeAdapter adapter;
    final GridLayoutManager gridManager;

    HeaderSpanSizeLookup(DIYThemeAdapter diyThemeAdapter, GridLayoutManager gridLayoutManager) {
        this.adapter = diyThemeAdapter;
        this.gridManager = gridLayoutManager;
    }

    /**
     * Header rows (view type 0) take the span size from gridManager.c(); every other row takes a
     * single span.
     */
    public final int getSpanSize(int position) {
        return this.adapter.getItemViewType(position) == 0 ? this.gridManager.c() : 1;
    }
}
