/*
 * Click listener bound to a GameListAdapter, which it stores at construction.
 */
package com.huawei.ad;

import android.view.View;

final class GameListClickListener implements View.OnClickListener {
    final GameListAdapter adapter;

    GameListClickListener(GameListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
    }
}
