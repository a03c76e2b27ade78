package com.huawei.ad;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AdAppRecommendActivity activity;

    TabPageChangeListener(AdAppRecommendActivity adAppRecommendActivity) {
        activity = adAppRecommendActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * Keeps the tab host and currentTab in step with swipes. The scroll callbacks are left empty.
     */
    @Override
    public final void onPageSelected(int i) {
        activity.tabHost.setCurrentTab(i);
        activity.currentTab = i;
    }
}
