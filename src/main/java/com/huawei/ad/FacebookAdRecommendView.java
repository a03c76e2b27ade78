package com.huawei.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.launcher.setting.data.SettingData;

/**
 * A full-size Facebook native ad with its own container (fb_recommend_container). loadAd() asks the
 * ad SDK for an ad when the ad switch allows it; the SDK here is a stand-in that has no ad, so the
 * view stays empty and its click listener is never called.
 */
public class FacebookAdRecommendView extends FrameLayout {
    static final String AD_KEY = "drawer_recent_fb";
    View.OnClickListener mAdClickListener;
    /** Set while an ad is asked for. */
    boolean mLoading;

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdClickListener(View.OnClickListener listener) {
        mAdClickListener = listener;
    }

    public void loadAd() {
        mLoading = SettingData.shouldShowAd(getContext(), AD_KEY);
    }
}
