/*
 * AdLoadListener whose onAdLoaded sends the event "game_click_game_pick_item_para" with type "fb",
 * using the context of the GameListAdapter's host fragment.
 */
package com.huawei.ad;

import com.huawei.http.EventReporter;

final class GameAdClickReporter implements AdLoadListener {
    final GameListAdapter adapter;

    GameAdClickReporter(GameListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded() {
        EventReporter.reportEventWithType(adapter.host.context, "game_click_game_pick_item_para", "fb");
    }
}
