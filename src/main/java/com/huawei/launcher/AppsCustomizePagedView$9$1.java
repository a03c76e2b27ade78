/*
 * Click listener for the ad container that closes the ad on the click itself. It logs two "du"
 * click events, removes the FacebookAdRecommendView from the drag layer, and then logs a "click"
 * action event and a "du_sdk_click" offer action.
 */
package com.huawei.launcher;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.huawei.http.EventReporter;
import com.huawei.ad.FacebookAdRecommendView;

final class AppsCustomizePagedView$9$1 implements View.OnClickListener {
    final FacebookAdRecommendView val$fbAdContainer;
    final AppsCustomizePagedView$9 this$1;

    AppsCustomizePagedView$9$1(AppsCustomizePagedView$9 this$1, FacebookAdRecommendView facebookAdRecommendView) {
        this.this$1 = this$1;
        this.val$fbAdContainer = facebookAdRecommendView;
    }

    @Override
    public final void onClick(View v) {
        EventReporter.reportEventWithType(this.this$1.this$0.mLauncher, "ad_recent_click_para", "du");
        EventReporter.reportEvent(this.this$1.this$0.mLauncher, "click_du_ad_from_recent");
        // The container leaves the drag layer before the last two reports are sent.
        this.this$1.this$0.mLauncher.getDragLayer().removeView(this.val$fbAdContainer);
        EventReporter.reportEventWithType(this.this$1.this$0.mLauncher, "duad_drawer_recent_action_para", "click");
        MobiOfferService.reportOfferWithAction(this.this$1.this$0.mLauncher, "", "recent", "", "du", "du_sdk_click");
    }
}
