package com.huawei.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.charging.model.MobiOfferService;
import com.huawei.http.EventReporter;
import com.huawei.ad.FacebookAdRecommendView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Builds the full-screen ad view for the recent row after reporting the icon click and the
 * big-picture show.
 */
final class AppsCustomizePagedView$4 implements View.OnClickListener {
    AppsCustomizePagedView this$0;

    @Override
    public final void onClick(View view) {
        EventReporter.reportEventWithType(this.this$0.mLauncher, "newad_recent_click_icon_para", "fb");
        EventReporter.reportEventWithType(this.this$0.mLauncher, "ad_recent_show_big_pic", "fb");
        MobiOfferService.reportOffer(this.this$0.mLauncher, "", "recent", "", "fb");
        FacebookAdRecommendView view1 = (FacebookAdRecommendView) LayoutInflater.from(this.this$0.mLauncher).inflate(R.layout.facebook_ad_recommend, null);
        LinearLayout layout = (LinearLayout) view1.findViewById(R.id.fb_recommend_container);
        // -1, -1 are MATCH_PARENT, so the ad view fills its parent.
        view1.setLayoutParams(new PagedView$LayoutParams(-1, -1));
        this.this$0.mLauncher.getDragLayer().addView(view1);
        view1.setAdClickListener(new AppsCustomizePagedView$4$1(this));
        view1.loadAd();
        // The touch handler needs the inner container to tell outside taps from taps on the ad.
        view1.setOnTouchListener(new AppsCustomizePagedView$4$2(this, layout, view1));
        // Key events on the ad view go to the owning view.
        view1.setOnKeyListener(this.this$0);
    }
}
