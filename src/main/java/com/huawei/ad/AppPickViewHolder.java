/*
 * Holds the per-row views and the bound AppPickItem for an AdListAdapter row; AppPickClickListener
 * reads item from the holder set as the clicked view's tag.
 */
package com.huawei.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.model.AppPickItem;

final class AppPickViewHolder {
    final AdListAdapter adapter;
    AppPickItem item;
    TextView titleView;
    TextView descView;
    ImageView iconView;
    View actionView;
    View container;
    FacebookAdRecommendView adView;

    AppPickViewHolder(AdListAdapter adapter) {
        this.adapter = adapter;
    }
}
