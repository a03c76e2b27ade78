/*
 * Sends analytics for clicks on the parts of a Facebook-style ad in ClearAdDialogActivity. Each
 * click first reports which child view was hit, then the "fb" channel, then a placement event, and
 * finally records a MobiOfferService click. The placement comes from the activity flags, with
 * onlyAd checked before chargingAd and boost as the fallback. Only the onlyAd branch sends a
 * caller-supplied value, popupAdParam, and only when that value is non-empty.
 */
package com.huawei.widget;

import android.text.TextUtils;
import android.view.View;

import com.charging.model.MobiOfferService;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.huawei.http.EventReporter;

final class FacebookClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    FacebookClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String viewType = "unknown";

        // Maps the clicked view's id to a short label. Both call-to-action ids give "cta". Any id
        // not listed leaves "unknown", which is still reported.
        switch (view.getId()) {
        case R.id.cover_image:
            viewType = "bigpic";
            break;
        case R.id.fb_detail_icon:
            viewType = "logo";
            break;
        case R.id.fb_ad_title:
            viewType = "title";
            break;
        case R.id.fb_ad_action_call_small:
        case R.id.fb_ad_action_call:
            viewType = "cta";
            break;
        case R.id.fb_ad_summary_textview:
            viewType = "desc";
            break;
        case R.id.fb_ad_summary_textview_1:
            viewType = "desc1";
            break;
        case R.id.fb_ad_summary_textview_2:
            viewType = "desc2";
            break;
        }
        EventReporter.reportEventWithType(activity.getApplicationContext(),
                                          "new_pop_fb_click_view_para", viewType);
        EventReporter.reportEventWithType(activity.getApplicationContext(),
                                          "new_pop_ad_click_channel_para", "fb");
        // Placement values: onlyAd sends popupAdParam, chargingAd sends "enter_launcher", and
        // every other case sends "boost".
        if (activity.onlyAd) {
            activity.getApplicationContext();
            if (!TextUtils.isEmpty(activity.popupAdParam)) {
                EventReporter.reportEventWithType(activity.getApplicationContext(),
                                                  "new_pop_fb_click_place_para", activity.popupAdParam);
            }
            MobiOfferService.trackAdClick(activity.getApplicationContext(), "", "pro_popup", "",
                                          "fb", "fb_sdk_click");
        } else if (activity.chargingAd) {
            EventReporter.reportEventWithType(activity.getApplicationContext(),
                                              "new_pop_fb_click_place_para", "enter_launcher");
            MobiOfferService.trackAdClick(activity.getApplicationContext(), "", "charging_popup", "",
                                          "fb", "fb_sdk_click");
        } else {
            EventReporter.reportEventWithType(activity.getApplicationContext(),
                                              "new_pop_fb_click_place_para", "boost");
            MobiOfferService.trackAdClick(activity.getApplicationContext(), "", "boost", "",
                                          "fb", "fb_sdk_click");
        }
    }
}
