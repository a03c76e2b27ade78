/*
 * Keeps a row of tabs in step with a ViewPager whose pages are list views already inside it.
 * addTab inflates a tab and records its index in viewToIndex. It also stores the list view id and
 * a saved selection position in two parallel lists indexed by tab. TabPagerAdapter reads the ids
 * and TabClickListener reads the index map. refreshTabSelection scrolls each list back to its
 * saved position.
 */
package com.huawei.notificationtoolbar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.launcher.AppInfo;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ToolbarTabs {

    private Context context;
    /**
     * tabViewIds and tabSelectionIds grow together in addTab, so index i in both refers to tab i.
     */
    List tabViewIds = new ArrayList();
    Map viewToIndex = new HashMap();
    ViewGroup tabContainer;
    ViewPager viewPager;
    
    private ArrayList tabSelectionIds = new ArrayList();

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    private PagerAdapter pagerAdapter = new TabPagerAdapter(this);

    public final void refreshTabSelection() {
	    if (viewPager != null && tabViewIds != null && tabViewIds.size() > 0) {
	    	ListView listView;
		    for(int i=0;i<tabViewIds.size();i++) {
			    listView = (ListView)viewPager.findViewById((Integer)tabViewIds.get(i));
			    listView.setSelection((Integer)tabSelectionIds.get(i));
		    }
	    }
    }
    
    public final void addTab(AppInfo packageInfo, int listViewId, int listViewTag) {

        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_notification_toolbar_more, tabContainer, false);
        if (null != packageInfo) {
        	((TextView) tabView.findViewById(R.id.tab_text)).setText(packageInfo.title);
            ImageView imageView = (ImageView) tabView.findViewById(R.id.tab_icon);
            imageView.setImageBitmap(packageInfo.iconBitmap);
        }

        tabView.setOnClickListener(tabClickListener);
        // The index is the count before adding, so tabs get 0, 1, 2 in order. A tab starts
        // selected when it matches the pager's current page, for example the first tab while the
        // pager is on page 0.
        int currentItem = tabViewIds.size();
        boolean isSelected = (viewPager.getCurrentItem() == currentItem);
        tabView.setSelected(isSelected);
        viewToIndex.put(tabView, currentItem);

        tabContainer.addView(tabView);
        tabViewIds.add(listViewId);
        tabSelectionIds.add(listViewTag);
        // Lets the pager pick up the larger count from getCount.
        pagerAdapter.notifyDataSetChanged();
    }

    public ToolbarTabs(Context ctx, ViewGroup tabContainer, ViewPager viewPager) {
    	this.context = ctx;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;

        // Field initializers have already created the adapter and the click listener, so both are
        // ready here.
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }
}
