package com.huawei.ad;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The app-picks screen: two tabs, the offered apps (AdAppTabFragment) and the games (GameListFragment), over a pager.
 * A tap on a tab (First/SecondTabClickListener) turns the pager; a swipe of the pager (TabPageChangeListener) moves the tab.
 */
public class AdAppRecommendActivity extends FragmentActivity {
    AdAppTabFragment firstFragment;
    GameListFragment secondFragment;
    TabHost tabHost;
    int currentTab;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_app_recommend);
        firstFragment = new AdAppTabFragment();
        secondFragment = new GameListFragment();
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        addTab("app_picks", R.string.ad_app_tab_app_picks, new FirstTabClickListener(this));
        addTab("games", R.string.ad_app_tab_games, new SecondTabClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.ad_app_pager);
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void addTab(String tag, int title, View.OnClickListener clickListener) {
        TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.ad_app_tab_indicator, tabHost.getTabWidget(), false);
        indicator.setText(title);
        // The pages live in the pager, so a tab's own content is an empty view.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(AdAppRecommendActivity.this);
            }
        }));
        // Replaces the tab widget's own click handling: the pager turns, and the tab follows it.
        indicator.setOnClickListener(clickListener);
    }

    /** Shows tab index (0 app picks, 1 games). */
    void selectTab(int index) {
        currentTab = index;
        tabHost.setCurrentTab(index);
        viewPager.setCurrentItem(index);
    }
}
