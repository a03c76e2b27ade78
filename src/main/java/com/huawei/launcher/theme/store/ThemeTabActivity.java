/*
 * Hosts the theme store's two pages, an online list at index 0 and an installed list at index 1,
 * in a ViewPager kept in step with a ThemeTab header and a PagerSlidingTabStrip. onCreate builds
 * both page views and forwards lifecycle calls to them. It opens on the online page only when the
 * launching intent carries a theme_name extra, which onResume then scrolls to. A receiver
 * refreshes both pages at once on the store's own install and uninstall broadcasts, while matching
 * package changes only set isNeedUpdate so that onStart refreshes later. Tab clicks and page
 * swipes both go through gotoTab, which keeps mCurTabIndex, the pager and the header aligned.
 */
package com.huawei.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;

import com.analytics.agent.ActivityTracker;
import com.huawei.http.EventReporter;
import com.huawei.launcher.diytheme.act.DIYThemeActivity;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.store.config.ThemeConfigService;
import com.huawei.launcher.theme.store.util.PagerSlidingTabStrip;
import com.huawei.launcher.util.AppUtil;
import com.huawei.slidingmenu.ThemePagerAdapter;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.rey.material.widget.FloatingActionButton;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ThemeTabActivity extends Activity implements OnPageChangeListener {
    private int mCurTabIndex;
    private ThemeTab mThemeTab;
    private ViewPager mViewPager;
    /**
     * Static, so once any onCreate detects a small screen it stays true for the rest of the
     * process; only the static initialiser sets it false.
     */
    public static boolean isSmallPhone;
    TabView mThemeOnlineView;
    TabView mThemeInstalledView;
    private BroadcastReceiver mReceiver;
    /**
     * Page views in tab order. Their positions must match the indices given to addTab and gotoTab,
     * because the pager adapter is built from this list.
     */
    private ArrayList list = new ArrayList();
    private PagerSlidingTabStrip tabs;
    private FloatingActionButton mFab;
    /**
     * Set by the receiver when a theme package changes; onStart refreshes both pages and clears
     * it.
     */
    boolean isNeedUpdate;
    /**
     * Non-null only when the launching intent had a theme_name extra. It selects the online tab
     * and is looked up again on every onResume.
     */
    String extraThemeName;

    static {
        isSmallPhone = false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme has to come before setContentView, or the night style would not reach the
        // inflated views.
        if (SettingData.getNightModeEnable(this)) {
            setTheme(R.style.StyleForThemeStore_NIGHT);
        }
        setContentView(R.layout.theme_tab_activity);
        ThemeConfigService.startServiceIntent(this);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Example: 480x800 at 240 dpi gives a diagonal of about 933 px, which is 3.89 in, so
        // small; 1080x1920 at 480 dpi gives about 2203 px, which is 4.59 in, so not small.
        float density = (float) dm.densityDpi;
        int height = display.getHeight();
        // Screen diagonal in inches below 4.1 counts as a small phone
        if (((float) Math.sqrt((double) ((display.getWidth() * display.getWidth()) + (height * height)))) / density < 4.1f) {
            isSmallPhone = true;
        }
        String themePackageName = SettingData.getThemePackageName(this);
        this.mThemeOnlineView = new ThemeOnlineView(this);
        this.mThemeOnlineView.onCreate(savedInstanceState);
        this.mThemeInstalledView = new ThemeInstalledView(this);
        ((ThemeInstalledView) this.mThemeInstalledView).setApply(themePackageName);
        this.mThemeInstalledView.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.extraThemeName = getIntent().getStringExtra("theme_name");
        }
        this.mThemeTab = (ThemeTab) findViewById(R.id.indicator_layout);
        this.mViewPager = (ViewPager) findViewById(R.id.viewpage);
        this.mFab = (FloatingActionButton) findViewById(R.id.fab);
        this.mFab.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                EventReporter.reportEvent(ThemeTabActivity.this, "diy_theme_click_diy");
                Intent intent = new Intent(view.getContext(), DIYThemeActivity.class);
                ThemeTabActivity.this.startActivity(intent);
                // Finishing here means onDestroy sees isFinishing() and kills this process.
                ThemeTabActivity.this.finish();
            }
        });
        this.list.add(this.mThemeOnlineView);
        this.mThemeTab.addTab(0, getString(R.string.theme_online_tab_name), new OnClickListener() {
            public void onClick(View v) {
                ThemeTabActivity.this.gotoTab(0);
            }
        });
        this.list.add(this.mThemeInstalledView);
        this.mThemeTab.addTab(1, getString(R.string.theme_installed_tab_name), new OnClickListener() {
            public void onClick(View v) {
                ThemeTabActivity.this.gotoTab(1);
            }
        });
        // A request for a named theme opens the online page (0); otherwise the installed page (1)
        // is shown first.
        if (this.extraThemeName != null) {
            this.mCurTabIndex = 0;
        } else {
            this.mCurTabIndex = 1;
        }
        this.mViewPager.setAdapter(new ThemePagerAdapter(this.list));
        // The pager and header are set directly rather than through gotoTab, so launch reports no
        // click event and does not call the online page's onStart.
        this.mViewPager.setCurrentItem(this.mCurTabIndex);
        this.mThemeTab.setCurrentTab(this.mCurTabIndex);
        this.mViewPager.setOnPageChangeListener(this);
        this.tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        this.tabs.setIndicatorColor();
        this.tabs.setTypeface(Typeface.DEFAULT);
        this.tabs.setTextSize();
        this.tabs.delegatePageListener = this;
        this.tabs.setViewPager(this.mViewPager);
        this.mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String packageName = intent.getDataString();
                String action = intent.getAction();
                // Store broadcasts refresh both pages at once, creating any missing view first.
                // The flag is set and cleared around the update, so onStart does not repeat it.
                if (TextUtils.equals(action, ThemeOnlineView.ACTION_UNINSTALLED_THEME) || TextUtils.equals(action, ThemeInstalledView.ACTION_INSTALLED_THEME)) {
                    ThemeTabActivity.this.isNeedUpdate = true;
                    if (ThemeTabActivity.this.mThemeOnlineView == null) {
                        ThemeTabActivity.this.mThemeOnlineView = new ThemeOnlineView(ThemeTabActivity.this);
                    }
                    if (ThemeTabActivity.this.mThemeInstalledView == null) {
                        ThemeTabActivity.this.mThemeInstalledView = new ThemeInstalledView(ThemeTabActivity.this);
                    }
                    ThemeTabActivity.this.mThemeOnlineView.update();
                    ThemeTabActivity.this.mThemeInstalledView.update();
                    ThemeTabActivity.this.isNeedUpdate = false;
                } else if ((packageName != null && packageName.startsWith("package:com.huawei.launcher.theme")) || AppUtil.isIntentAvailable(context, "com.huawei.launcher.themes")) {
                    ThemeTabActivity.this.isNeedUpdate = true;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        // The same receiver is registered three times with different filters; the single
        // unregisterReceiver in onDestroy removes all of them.
        registerReceiver(this.mReceiver, filter);
        registerReceiver(this.mReceiver, new IntentFilter(ThemeOnlineView.ACTION_UNINSTALLED_THEME));
        registerReceiver(this.mReceiver, new IntentFilter(ThemeInstalledView.ACTION_INSTALLED_THEME));
        // Pretend there is no hardware menu key so the overflow menu is always shown
        try {
            ViewConfiguration configuration = ViewConfiguration.get(this);
            Field field = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (field != null) {
                field.setAccessible(true);
                field.setBoolean(configuration, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporter.reportEventWithType(getApplicationContext(), "ThemeStore", "themeStoreOnCreate");
        EventReporter.reportEvent(getApplicationContext(), "new_show_theme_tab");
        sendBroadcast(new Intent("com.huawei.launcher.ACTION_UPDATA_DRAWER_SOFT"));
    }

    protected void onStart() {
        super.onStart();
        // The installed page gets onStart on every activity start; the online page only gets it
        // through gotoTab(0).
        if (this.mThemeInstalledView != null) {
            this.mThemeInstalledView.onStart();
        }
        // Applies package changes recorded by the receiver since the last refresh.
        if (this.isNeedUpdate) {
            this.mThemeOnlineView.update();
            this.mThemeInstalledView.update();
            this.isNeedUpdate = false;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.theme_store_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.mThemeInstalledView != null) {
            this.mThemeInstalledView.onDestroy();
        }
        if (this.mThemeOnlineView != null) {
            this.mThemeOnlineView.onDestroy();
        }
        // The receiver is unregistered before the store's own process is killed on leaving it (a
        // rotation only recreates the screen). Nothing runs after killProcess, and all static
        // state is reset with the process.
        unregisterReceiver(this.mReceiver);
        if (isFinishing()) {
            Process.killProcess(Process.myPid());
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_more_themes_item:
                // The query is fixed. The super result is returned even when the item was handled
                // here.
                AppUtil.searchInGoolgePlay(this, "icon pack");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Swipes go through gotoTab as well, so they report the same events and restart the online
     * page just as header clicks do.
     */
    public void onPageSelected(int position) {
        gotoTab(position);
        this.tabs.notifyDataSetChanged();
    }

    public void onPageScrollStateChanged(int state) {
    }

    protected final void gotoTab(int tabIndex) {
        // The guard skips re-selection when the index is unchanged. After a swipe the pager is
        // already on tabIndex, so setCurrentItem changes nothing and only mCurTabIndex and the
        // header move.
        if (this.mCurTabIndex != tabIndex && this.mViewPager != null) {
            this.mCurTabIndex = tabIndex;
            this.mViewPager.setCurrentItem(this.mCurTabIndex);
            this.mThemeTab.setCurrentTab(this.mCurTabIndex);
        }
        // Runs on every selection of tab 0, even when it was already current.
        if (tabIndex == 0 && this.mThemeOnlineView != null) {
            this.mThemeOnlineView.onStart();
        }
        if (tabIndex == 0) {
            EventReporter.reportEvent(getApplicationContext(), "new_click_theme_item_online");
        } else {
            EventReporter.reportEvent(getApplicationContext(), "new_click_theme_item_local");
        }
    }

    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
        // Re-applied on each resume, so coming back to the activity scrolls the online page to the
        // named theme again.
        if (this.extraThemeName != null) {
            ((ThemeOnlineView) this.mThemeOnlineView).positionThemeByName(this.extraThemeName);
        }
    }
}
