/*
 * Keeps the activity's tab host in step with the pager. When a page is selected, the tab host
 * shows the same index and the activity records it in currentTab. Scroll callbacks are ignored.
 */
package com.huawei.ad;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AdAppRecommendActivity activity;

    TabPageChangeListener(AdAppRecommendActivity adAppRecommendActivity) {
        activity = adAppRecommendActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.tabHost.setCurrentTab(position);
        activity.currentTab = position;
    }
}
