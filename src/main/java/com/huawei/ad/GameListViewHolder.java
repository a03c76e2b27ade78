/*
 * Holds the views and the bound AppPickItem for one GameListAdapter row, with the same fields as
 * AppPickViewHolder.
 */
package com.huawei.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.model.AppPickItem;

final class GameListViewHolder {
    final GameListAdapter adapter;
    AppPickItem item;
    TextView titleView;
    TextView descView;
    ImageView iconView;
    View actionView;
    View container;
    FacebookAdRecommendView adView;

    GameListViewHolder(GameListAdapter adapter) {
        this.adapter = adapter;
    }
}
