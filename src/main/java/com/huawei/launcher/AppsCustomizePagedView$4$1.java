/*
 * Ad click listener attached by AppsCustomizePagedView$4: each click logs three EventReporter
 * events tagged "fb" and records an "fb_sdk_click" offer action through MobiOfferService tagged
 * "recent". It reports only and leaves the ad view on screen.
 */
package com.huawei.launcher;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.huawei.http.EventReporter;

final class AppsCustomizePagedView$4$1 implements View.OnClickListener {
    final AppsCustomizePagedView$4 this$1;

    AppsCustomizePagedView$4$1(AppsCustomizePagedView$4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void onClick(View view) {
        EventReporter.reportEventWithType(this.this$1.this$0.mLauncher, "ad_recent_click_para", "fb");
        EventReporter.reportEvent(this.this$1.this$0.mLauncher, "click_fb_ad_from_recent");
        EventReporter.reportEventWithType(this.this$1.this$0.mLauncher, "fbad_drawer_recent_action_para", "click");
        MobiOfferService.reportOfferWithAction(this.this$1.this$0.mLauncher, "", "recent", "", "fb", "fb_sdk_click");
    }
}
