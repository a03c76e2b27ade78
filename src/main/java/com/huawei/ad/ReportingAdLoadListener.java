/*
 * AdLoadListener whose onAdLoaded sends "game_click_game_pick_item_para" with type "fb", using the
 * context of the AdListAdapter's host fragment.
 */
package com.huawei.ad;

import com.huawei.http.EventReporter;

final class ReportingAdLoadListener implements AdLoadListener {
    final AdListAdapter adapter;

    ReportingAdLoadListener(AdListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded() {
        EventReporter.reportEventWithType(adapter.host.context, "game_click_game_pick_item_para", "fb");
    }
}
