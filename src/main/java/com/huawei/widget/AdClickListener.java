/*
 * Sends analytics when an ad view from the ad SDK is clicked inside ClearAdDialogActivity. Every
 * click first logs the channel event with "yeah". It then picks one placement from the activity's
 * flags: onlyAd is checked before chargingAd, and if neither is set the click counts as the boost
 * placement. Each placement logs its own event and records a MobiOfferService click with the same
 * SDK labels.
 */
package com.huawei.widget;

import android.text.TextUtils;

import com.charging.model.MobiOfferService;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.MultiAdsEventListener;
import com.huawei.http.EventReporter;

final class AdClickListener extends MultiAdsEventListener {
    final ClearAdDialogActivity activity;

    AdClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdviewClicked(final CTNative cTNative) {
        super.onAdviewClicked(cTNative);
        EventReporter.reportEventWithType(activity.getApplicationContext(),
                                          "new_pop_ad_click_channel_para", "yeah");
        if (activity.onlyAd) {
            activity.getApplicationContext();
            // The popup-parameter event is sent only when popupAdParam is non-null and non-empty.
            // The MobiOfferService click below is recorded either way.
            if (!TextUtils.isEmpty(activity.popupAdParam)) {
                EventReporter.reportEventWithType(activity.getApplicationContext(),
                                                  "ad_popup_ad_click_para", activity.popupAdParam);
            }
            MobiOfferService.trackAdClick(activity.getApplicationContext(), "", "pro_popup", "",
                                          "yeah_sdk", "yeah_sdk_click");
        } else if (activity.chargingAd) {
            // This branch sends the plain event with no parameter, unlike the other two branches.
            EventReporter.reportEvent(activity.getApplicationContext(),
                                      "ad_unlock_enter_launcher_click");
            MobiOfferService.trackAdClick(activity.getApplicationContext(), "", "charging_popup", "",
                                          "yeah_sdk", "yeah_sdk_click");
        } else {
            EventReporter.reportEventWithType(activity.getApplicationContext(),
                                              "ad_boost_click_para", "yeah");
            MobiOfferService.trackAdClick(activity.getApplicationContext(), "", "boost", "",
                                          "yeah_sdk", "yeah_sdk_click");
        }
    }
}
