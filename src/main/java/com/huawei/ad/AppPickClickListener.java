/*
 * Click handler for app-pick rows. It takes the AppPickItem from the AppPickViewHolder stored as
 * the clicked view's tag and records the click with OfferReporter. It then opens or launches the
 * item's click URL in a way chosen by offerType. Last, it reports an analytics event for offer
 * types 0 and 1.
 */
package com.huawei.ad;

import android.view.View;

import com.charging.model.AppPickItem;
import com.charging.model.MobiOfferService;
import com.charging.report.OfferReporter;
import com.charging.util.IntentLauncher;
import com.huawei.http.EventReporter;

final class AppPickClickListener implements View.OnClickListener {
    final AdListAdapter adapter;

    AppPickClickListener(AdListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view must carry an AppPickViewHolder as its tag; any other tag makes this
        // cast throw.
        AppPickItem appPickItem = ((AppPickViewHolder) view.getTag()).item;
        OfferReporter.getInstance(adapter.host.context).recordClick(appPickItem.offerId, 0);
        String url = appPickItem.clickUrl;
        // Type 0 opens the raw URL. Types 6 and 8 build a tracked URL and launch it only while the
        // host fragment still has an activity. Type 7 builds a tracked URL, opens it and reports a
        // manual click. Every other type, 1 included, opens nothing here.
        switch (appPickItem.offerType) {
            case 0:
                MobiOfferService.openUrl(adapter.host.context, url);
                break;
            case 6:
                url = MobiOfferService.buildTrackedUrl(adapter.host.getActivity(), appPickItem.clickUrl, "ypidxs8p");
                if (adapter.host.getActivity() != null) {
                    IntentLauncher.launch(adapter.host.getActivity(), url, "" + appPickItem.campaignId, appPickItem.trackingParam, MobiOfferService.getClientInfo(adapter.host.getActivity()), appPickItem.offerId, "apppick");
                    break;
                }
                break;
            case 7:
                url = MobiOfferService.buildManualTrackedUrl(adapter.host.getActivity(), appPickItem.clickUrl, "mpidxs8p");
                MobiOfferService.openUrl(adapter.host.context, url);
                MobiOfferService.reportClick(adapter.host.context, "" + appPickItem.campaignId, "apppick", appPickItem.offerId, appPickItem.trackingParam, "manual_direct_url");
                break;
            case 8:
                url = MobiOfferService.buildPidTrackedUrl(adapter.host.getActivity(), appPickItem.clickUrl, "pidxs8p");
                if (adapter.host.getActivity() != null) {
                    IntentLauncher.launch(adapter.host.getActivity(), url, "" + appPickItem.campaignId, appPickItem.trackingParam, MobiOfferService.getClientInfo(adapter.host.getActivity()), appPickItem.offerId, "apppick");
                    break;
                }
                break;
        }
        // Only types 0 and 1 send an event, each under its own name; a type-1 item sends its event
        // even though nothing was opened above.
        if (appPickItem.offerType == 0) {
            EventReporter.reportEvent(adapter.host.context, "click_app_picks_kk");
        } else if (appPickItem.offerType == 1) {
            EventReporter.reportEvent(adapter.host.context, "click_app_picks_bat_ad");
        }
    }
}
