/*
 * Click listener that switches the AdAppRecommendActivity to tab index 1, the second of the two
 * pages that TabPagerAdapter serves.
 */
package com.huawei.ad;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
    final AdAppRecommendActivity activity;

    SecondTabClickListener(AdAppRecommendActivity adAppRecommendActivity) {
        activity = adAppRecommendActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectTab(1);
    }
}
