/*
 * Highlights the tab for the newly selected page and clears all others. It relies on tab children
 * being added in page order, as addTab does.
 */
package com.huawei.notificationtoolbar;

import android.support.v4.view.ViewPager;
import android.view.View;

final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ToolbarTabs tabs;

	TabPageChangeListener(ToolbarTabs tabs) {
		super();
		this.tabs = tabs;
	}

	@Override
	public final void onPageSelected(int position) {
		for (int j = 0; j < tabs.tabContainer.getChildCount(); j++) {
			View view = tabs.tabContainer.getChildAt(j);
			view.setSelected(j == position);
		}
	}
}
