/*
 * Ad-load callback that, each time an ad finishes loading, sends the "ad_recent_click_para" and
 * "click" action events and the "fb_sdk_click" offer action. These are three of the four reports
 * AppsCustomizePagedView$4$1 sends on a click.
 */
package com.huawei.launcher;

import com.charging.model.MobiOfferService;
import com.huawei.http.EventReporter;
import com.huawei.ad.AdLoadListener;

final class AppsCustomizePagedView$5 implements AdLoadListener {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$5(AppsCustomizePagedView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onAdLoaded() {
        EventReporter.reportEventWithType(this.this$0.mLauncher, "ad_recent_click_para", "fb");
        EventReporter.reportEventWithType(this.this$0.mLauncher, "fbad_drawer_recent_action_para", "click");
        MobiOfferService.reportOfferWithAction(this.this$0.mLauncher, "", "recent", "", "fb", "fb_sdk_click");
    }
}
