/*
 * Click listener that switches the AdAppRecommendActivity to tab index 0, the first of the two
 * pages that TabPagerAdapter serves.
 */
package com.huawei.ad;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    final AdAppRecommendActivity activity;

    FirstTabClickListener(AdAppRecommendActivity adAppRecommendActivity) {
        activity = adAppRecommendActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectTab(0);
    }
}
