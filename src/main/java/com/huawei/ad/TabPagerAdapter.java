/*
 * Serves two fragments to the ViewPager: position 0 gives the activity's firstFragment and
 * position 1 gives its secondFragment.
 */
package com.huawei.ad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabPagerAdapter extends FragmentPagerAdapter {
    final AdAppRecommendActivity activity;

    public TabPagerAdapter(AdAppRecommendActivity adAppRecommendActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = adAppRecommendActivity;
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            return activity.firstFragment;
        }
        // Any position other than 0 or 1 returns null; because getCount returns 2, the pager asks
        // only for positions 0 and 1.
        return position == 1 ? activity.secondFragment : null;
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
