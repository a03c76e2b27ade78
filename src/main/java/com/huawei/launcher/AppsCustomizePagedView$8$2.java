/*
 * Multi-ad event listener whose click hook calls the base behaviour first. It then logs an
 * "ad_recent_click_para" event tagged "yeah" and a "yeah_sdk_click" offer action tagged "recent".
 */
package com.huawei.launcher;

import com.charging.model.MobiOfferService;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.MultiAdsEventListener;
import com.huawei.http.EventReporter;

final class AppsCustomizePagedView$8$2 extends MultiAdsEventListener {
    final AppsCustomizePagedView$8 this$1;

    AppsCustomizePagedView$8$2(AppsCustomizePagedView$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void onAdviewClicked(CTNative ad) {
        super.onAdviewClicked(ad);
        EventReporter.reportEventWithType(this.this$1.this$0.mLauncher, "ad_recent_click_para", "yeah");
        MobiOfferService.reportOfferWithAction(this.this$1.this$0.mLauncher, "", "recent", "", "yeah_sdk", "yeah_sdk_click");
    }
}
