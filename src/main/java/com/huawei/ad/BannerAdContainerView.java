package com.huawei.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.launcher.setting.data.SettingData;

/**
 * The banner ad at the bottom of the drawer. a() slides it in while the list has room below, b() slides
 * it out. It shows only with a loaded ad and while the ad switch allows the drawer banner; the ad SDKs
 * are stand-ins that load none, so it stays hidden.
 */
public class BannerAdContainerView extends FrameLayout {
    static final String AD_KEY = "drawer_banner";
    private static final long DURATION = 250;
    boolean mAdLoaded;

    public BannerAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slides the banner in from the bottom. */
    public void a() {
        if (!mAdLoaded || getVisibility() == VISIBLE || !SettingData.shouldShowAd(getContext(), AD_KEY)) {
            return;
        }
        setTranslationY(getHeight());
        animate().translationY(0).setDuration(DURATION).setListener(new ShowOnAnimationStart(this)).start();
    }

    /** Slides the banner out and hides it. */
    public void b() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        animate().translationY(getHeight()).setDuration(DURATION).setListener(new HideOnAnimationEnd(this)).start();
    }
}
