/*
 * Serves the pager's pages by finding list views already inside the pager by the ids addTab
 * recorded, in the same order. Pages are never created or removed, so destroyItem leaves them in
 * place.
 */
package com.huawei.notificationtoolbar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class TabPagerAdapter extends PagerAdapter {

	final ToolbarTabs tabs;

	TabPagerAdapter(ToolbarTabs tabs) {
		super();
		this.tabs = tabs;
	}

    @Override
    public final void destroyItem(ViewGroup container, int position, Object o) {
    }

    @Override
    public final int getCount() {
        return tabs.tabViewIds.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int listViewId = (Integer) tabs.tabViewIds.get(position);
        return tabs.viewPager.findViewById(listViewId);
    }

    @Override
    public final boolean isViewFromObject(View v, Object o) {
        // Identity works because instantiateItem returns the page view itself.
        return v == o;
    }

}
