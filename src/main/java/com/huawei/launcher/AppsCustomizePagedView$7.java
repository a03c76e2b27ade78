/*
 * Click handler for a suggested app that logs two "our" click events, opens the offer in one of
 * three ways chosen by infoType, then reports the package to OfferReporter with code 12.
 */
package com.huawei.launcher;

import android.view.View;

import com.charging.report.OfferReporter;
import com.charging.model.MobiOfferService;
import com.charging.util.IntentLauncher;
import com.huawei.http.EventReporter;

final class AppsCustomizePagedView$7 implements View.OnClickListener {
    final AppsCustomizePagedView this$0;
    final SuggestAppInfo val$info;

    AppsCustomizePagedView$7(AppsCustomizePagedView this$0, SuggestAppInfo suggestAppInfo) {
        this.this$0 = this$0;
        this.val$info = suggestAppInfo;
    }

    @Override
    public final void onClick(View v) {
        EventReporter.reportEventWithType(this.this$0.mLauncher, "newad_recent_click_icon_para", "our");
        EventReporter.reportEventWithType(this.this$0.mLauncher, "ad_recent_click_para", "our");
        // These three values are set only in the first two branches.
        String url;
        String campaignId;
        String offerSource;
        // For infoType 104 an offer URL is built and passed to IntentLauncher with the campaign
        // id, offer source, channel and package, tagged "recent".
        if (this.val$info.infoType == 104) {
            url = MobiOfferService.buildOfferUrl(this.this$0.mLauncher, this.val$info.mMarketUrl, "ypidxs8r");
            campaignId = this.val$info.campId;
            offerSource = this.val$info.mOfferSource;
            IntentLauncher.launch(this.this$0.mLauncher, url, campaignId, offerSource, MobiOfferService.getChannel(this.this$0.mLauncher), this.val$info.mPkgName, "recent");
        } else if (this.val$info.infoType == 107) {
            url = MobiOfferService.buildDirectUrl(this.this$0.mLauncher, this.val$info.mMarketUrl, "pidxs8r");
            campaignId = this.val$info.campId;
            offerSource = this.val$info.mOfferSource;
            IntentLauncher.launch(this.this$0.mLauncher, url, campaignId, offerSource, MobiOfferService.getChannel(this.this$0.mLauncher), this.val$info.mPkgName, "recent");
        } else {
            String marketUrl = MobiOfferService.buildMarketUrl(this.this$0.mLauncher, this.val$info.mMarketUrl, "mpidxs8r");
            MobiOfferService.openUrl(this.this$0.mLauncher, marketUrl);
            MobiOfferService.reportOfferWithAction(this.this$0.mLauncher, this.val$info.campId, "recent", this.val$info.mPkgName, this.val$info.mOfferSource, "manual_direct_url");
        }
        // Runs after whichever branch was taken, so every click reports the package.
        OfferReporter.getInstance(this.this$0.mLauncher).report(this.val$info.mPkgName, 12);
    }
}
