/*
 * Turns a tap on a tab into a page change by looking up the index that addTab recorded for that
 * tab and moving the pager there.
 */
package com.huawei.notificationtoolbar;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

	final ToolbarTabs tabs;

	TabClickListener(ToolbarTabs tabs) {
		this.tabs = tabs;
	}

    @Override
    public final void onClick(View v) {
        int index = ((Integer) tabs.viewToIndex.get(v)).intValue();
        tabs.viewPager.setCurrentItem(index);
    }
}
