/*
 * Sends analytics for a click on the "du" ad view of ClearAdDialogActivity. After the channel
 * event, the placement follows the activity flags in order: onlyAd, then chargingAd, otherwise
 * boost. Every branch ends by recording a MobiOfferService click under the "fb" labels.
 */
package com.huawei.widget;

import android.text.TextUtils;
import android.view.View;

import com.charging.model.MobiOfferService;
import com.huawei.http.EventReporter;

final class DuClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    DuClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EventReporter.reportEventWithType(activity.getApplicationContext(),
                                          "new_pop_ad_click_channel_para", "du");
        if (activity.onlyAd) {
            activity.getApplicationContext();
            // This event is skipped when popupAdParam is null or empty. The tracking call below
            // still runs.
            if (!TextUtils.isEmpty(activity.popupAdParam)) {
                EventReporter.reportEventWithType(activity.getApplicationContext(),
                                                  "ad_popup_ad_click_para", activity.popupAdParam);
            }
            MobiOfferService.trackAdClick(activity.getApplicationContext(), "", "pro_popup", "",
                                          "fb", "fb_sdk_click");
        } else if (activity.chargingAd) {
            // Unlike the onlyAd branch, this passes popupAdParam with no emptiness check.
            EventReporter.reportEventWithType(activity.getApplicationContext(),
                                              "ad_unlock_enter_launcher_click",
                                              activity.popupAdParam);
            MobiOfferService.trackAdClick(activity.getApplicationContext(), "", "charging_popup", "",
                                          "fb", "fb_sdk_click");
        } else {
            EventReporter.reportEventWithType(activity.getApplicationContext(),
                                              "ad_boost_click_para", "fb");
            MobiOfferService.trackAdClick(activity.getApplicationContext(), "", "boost", "",
                                          "fb", "fb_sdk_click");
        }
    }
}
