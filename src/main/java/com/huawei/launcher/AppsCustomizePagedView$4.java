/*
 * Click handler that opens an ad over the launcher. It logs the click and the offer, inflates the
 * facebook_ad_recommend layout, adds it to the drag layer and starts loading the ad. It then wires
 * three listeners: AppsCustomizePagedView$4$1 for ad clicks, AppsCustomizePagedView$4$2 for
 * touches outside the inner container, and the owning view for keys.
 */
package com.huawei.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.charging.model.MobiOfferService;
import com.huawei.http.EventReporter;
import com.huawei.ad.FacebookAdRecommendView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

final class AppsCustomizePagedView$4 implements View.OnClickListener {
    /**
     * No constructor sets this$0, and onClick dereferences it, so it must be assigned before any
     * click arrives.
     */
    AppsCustomizePagedView this$0;

    @Override
    public final void onClick(View view) {
        EventReporter.reportEventWithType(this.this$0.mLauncher, "newad_recent_click_icon_para", "fb");
        EventReporter.reportEventWithType(this.this$0.mLauncher, "ad_recent_show_big_pic", "fb");
        MobiOfferService.reportOffer(this.this$0.mLauncher, "", "recent", "", "fb");
        FacebookAdRecommendView adView = (FacebookAdRecommendView) LayoutInflater.from(this.this$0.mLauncher).inflate(R.layout.facebook_ad_recommend, null);
        // This inner container's hit rectangle decides which touches dismiss the ad in
        // AppsCustomizePagedView$4$2.
        LinearLayout layout = (LinearLayout) adView.findViewById(R.id.fb_recommend_container);
        // The ad view fills its parent.
        adView.setLayoutParams(new PagedView$LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added before loadAd runs, so the view is already on screen while the ad loads.
        this.this$0.mLauncher.getDragLayer().addView(adView);
        adView.setAdClickListener(new AppsCustomizePagedView$4$1(this));
        adView.loadAd();
        adView.setOnTouchListener(new AppsCustomizePagedView$4$2(this, layout, adView));
        adView.setOnKeyListener(this.this$0);
    }
}
