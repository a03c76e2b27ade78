/*
 * Hosts an online and a local wallpaper page in a ViewPager, with a tab header and a sliding tab
 * strip that all show the same index. onCreate builds both pages, passes them its lifecycle calls,
 * and registers a receiver that refreshes the online page when its broadcast arrives. It also adds
 * the pages to the adapter in the same order as tab indices 0 and 1. Tab clicks and page
 * selections both go through gotoTab, which moves the pager and header and reports an analytics
 * event. onResume asks the online page to scroll to a wallpaper named in the launch intent.
 */
package com.huawei.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;

import com.analytics.session.ActivityTracker;
import com.huawei.http.EventReporter;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.store.config.WpaperConfigService;
import com.huawei.launcher.theme.store.util.PagerSlidingTabStrip;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
import com.huawei.slidingmenu.ThemePagerAdapter;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

public class WallpaperTabActivity extends Activity implements OnPageChangeListener {
    /**
     * Taken from the "wallpaper_name" extra in onCreate; while it is null, onResume does no
     * positioning.
     */
    String extraWallpaperName;
    TabView mWallpaperOnlineView; // 在线tab
    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabs;
    private TabView mWallpaperLocalView; // 本地tab
    private ThemeTab mThemeTab;
    /**
     * 0 is the online page and 1 the local page, matching the order the pages are added to list.
     */
    private int mCurTabIndex;
    private BroadcastReceiver mReceiver;
    private boolean isNeedUpdate;
    /**
     * Pages in adapter order; position i must be the page for the tab added with index i.
     */
    private ArrayList list = new ArrayList();

    /**
     * Moves the pager and header only when the index changes and the pager exists. The analytics
     * event is reported on every call, including calls that change nothing.
     */
    protected final void gotoTab(int index) {
        if (mCurTabIndex != index && mViewPager != null) {
            // Stored before setCurrentItem, so a page-selected callback that re-enters here with
            // the same index finds nothing left to change.
            mCurTabIndex = index;
            mViewPager.setCurrentItem(mCurTabIndex);
            mThemeTab.setCurrentTab(mCurTabIndex);
        }
        // Any index other than 1 is reported as the online tab.
        if (index == 1) {
            EventReporter.reportEvent(getApplicationContext(), "new_click_wallpaper_item_local");
        } else {
            EventReporter.reportEvent(getApplicationContext(), "new_click_wallpaper_item_online");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pages receive every result whatever its request code.
        mWallpaperOnlineView.onActivityResult(requestCode, resultCode, data);
        mWallpaperLocalView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WallpaperUtil.initDir();
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout inflates with the night style.
        if (SettingData.getNightModeEnable(this)) {
            this.setTheme(R.style.StyleForThemeStore_NIGHT);
        }
        setContentView(R.layout.play_wallpaper_activity);
        WpaperConfigService.startServiceIntent(this);
        mWallpaperOnlineView = new WallpaperOnLineView(this);
        mWallpaperOnlineView.onCreate(savedInstanceState);
        mWallpaperLocalView = new WallpaperLocalView(this);
        mWallpaperLocalView.onCreate(savedInstanceState);
        // A name given here is applied on every resume, because this field is not cleared
        // afterwards.
        if (this.getIntent() != null) {
            extraWallpaperName = this.getIntent().getStringExtra("wallpaper_name");
        }
        EventReporter.reportEvent(this.getApplicationContext(), "new_show_wallpaper_tab");

        // Registered here and unregistered in onDestroy; it refreshes only the online page.
        mReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, WallpaperOnLineView.ACTION_WALLPAPER_ONLINE)) {
                    mWallpaperOnlineView.update();
                }

            }
        };
        this.registerReceiver(mReceiver, new IntentFilter(WallpaperOnLineView.ACTION_WALLPAPER_ONLINE));

        mThemeTab = (ThemeTab) this.findViewById(R.id.indicator_layout);
        mViewPager = (ViewPager) this.findViewById(R.id.viewpage);

        // Each page is added just before its tab, so the list position and the tab index stay
        // equal.
        list.add(mWallpaperOnlineView);
        mThemeTab.addTab(0, getString(R.string.play_wallpaper_tab_online), new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                gotoTab(0);
            }
        });
        list.add(mWallpaperLocalView);
        mThemeTab.addTab(1, getString(R.string.play_wallpaper_tab_local), new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                gotoTab(1);
            }
        });

        // Pager and header both start on the online tab.
        mCurTabIndex = 0;
        mViewPager.setAdapter(new ThemePagerAdapter(list));
        mViewPager.setCurrentItem(mCurTabIndex);
        mThemeTab.setCurrentTab(mCurTabIndex);
        mViewPager.setOnPageChangeListener(this);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        tabs.setIndicatorColor();

        tabs.setTypeface(Typeface.DEFAULT);

        tabs.setTextSize();

        tabs.delegatePageListener = this;
        tabs.setViewPager(mViewPager);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks let onDestroy run even if onCreate stopped before these objects were
        // built.
        if (mWallpaperLocalView != null)
            mWallpaperLocalView.onDestroy();
        if (mWallpaperOnlineView != null)
            mWallpaperOnlineView.onDestroy();
        if (mReceiver != null)
            this.unregisterReceiver(mReceiver);
        // Leaving the store ends its own process, so it has to stay the last step of cleanup.
        if (isFinishing())
            android.os.Process.killProcess(android.os.Process.myPid());

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes go through the same path as tab clicks, so the index, header and events stay
        // consistent; the strip then redraws.
        gotoTab(position);
        tabs.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.activityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.activityResumed(this);

        // The cast relies on onCreate having created this page as a WallpaperOnLineView.
        if (extraWallpaperName != null) {
            ((WallpaperOnLineView) mWallpaperOnlineView).positionWallpaperByName(extraWallpaperName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWallpaperLocalView != null)
            mWallpaperLocalView.onStart();
        if (mWallpaperOnlineView != null)
            mWallpaperOnlineView.onStart();
        if (isNeedUpdate) {
            mWallpaperOnlineView.update();
            mWallpaperLocalView.update();
            isNeedUpdate = false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
