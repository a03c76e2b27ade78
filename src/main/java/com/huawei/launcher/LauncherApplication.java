/*
 * Sets up process-wide services at startup and holds launcher state that the rest of the app
 * shares: the app list, recent apps, dock icons and weak references to live Launcher instances.
 * attachBaseContext installs MultiDex and publishes the instance through the static mApplication,
 * which getContext and the other static helpers rely on, so they return null before it runs.
 * onCreate does most of its setup only in the main process, whose name equals the package name: it
 * configures offer and charging services, records startup events and, on a first install, seeds
 * default settings. One background HandlerThread, shared by every caller of post, runs queued work
 * off the UI thread.
 */
package com.huawei.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.analytics.core.ActivityTracker;
import com.charging.core.ChargingManager;
import com.charging.model.ChannelManager;
import com.charging.model.ChargingConfig;
import com.charging.model.MobiOfferService;
import com.charging.util.ChargingUtil;
import com.example.search.AppListProvider;
import com.huawei.http.EventReporter;
import com.huawei.ad.DeviceInfo;
import com.huawei.cleanupwidget.ByteFormatter;
import com.huawei.cleanupwidget.CleanupWidgetHelper;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.AppUtil;
import com.huawei.launcher.util.OsUtil;
import com.lib.facebookad.FacebookAdManager;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LauncherApplication extends Application implements AppListProvider {
    /**
     * Started once when the class loads, so the worker loop already exists before any instance is
     * created.
     */
    private static final HandlerThread sWorkerThread;
    private static final Handler sWorker;
    /**
     * Assigned in attachBaseContext; until then it is null, and so is everything that getContext
     * returns.
     */
    static Context mApplication;
    /**
     * Holds WeakReferences to Launcher instances; checkLauncher and removeLauncher drop cleared
     * references only when they run.
     */
    private ArrayList mLauncherList = new ArrayList();
    /**
     * mApps and mRecentApps keep their identity, because their setters copy into them instead of
     * replacing them, so callers holding the returned list see later updates.
     */
    private ArrayList mApps = new ArrayList();
    private ArrayList mRecentApps = new ArrayList();
    private boolean isShowRecent = false;
    /**
     * Unlike the two lists, setDockIcons replaces this map with the caller's own instance.
     */
    private Map mDockIcons = new HashMap();
    private boolean mHasDockFolder = false;

    static {
        sWorkerThread = new HandlerThread("launcher-loader");
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    private static String getConfigJSON(Context context) {
        return "";
    }

    public static Context getContext() {
        return mApplication;
    }

    /**
     * Defaults to true when the key has never been written, so a fresh install reads as new until
     * setIsNewInstall stores false.
     */
    public static Boolean getIsNewInstall(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_new_install", true);
    }

    /**
     * Queues the task on the shared launcher-loader thread, where tasks run one at a time in
     * posting order.
     */
    public static void post(Runnable runnable) {
        sWorker.post(runnable);
    }

    public static void setIsNewInstall(Context context) {
        // commit writes synchronously, so the false flag is stored before this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_new_install", false).commit();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load during startup.
        MultiDex.install(this);
        mApplication = this;
    }

    /**
     * Walks the list backwards so that removing an element does not shift indices still to be
     * visited. Returns true if at least one Launcher is still reachable, pruning cleared
     * references along the way; an empty list returns false.
     */
    public final boolean checkLauncher() {
        boolean hasLauncher = false;
        for (int i = this.mLauncherList.size() - 1; i >= 0; i--) {
            WeakReference weakReference = (WeakReference) this.mLauncherList.get(i);
            if (((Launcher) weakReference.get()) == null) {
                this.mLauncherList.remove(weakReference);
            } else {
                hasLauncher = true;
            }
        }
        return hasLauncher;
    }

    @Override
    public final ArrayList getAllApps() {
        return this.mApps;
    }

    public final Map getDockIcons() {
        return this.mDockIcons;
    }

    public final boolean getHasDockFolder() {
        return this.mHasDockFolder;
    }

    @Override
    public final ArrayList getRecentApps() {
        return this.mRecentApps;
    }

    @Override
    public void onCreate() {
        try {
            // Make sure AsyncTask is loaded early
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }
        super.onCreate();
        try {
            // Errors while presetting default preferences are ignored so the rest of startup still
            // runs.
            LauncherProvider.preSetDefaultPreferences(this, false);
        } catch (Exception e) {
        }
        MobiOfferService.setConfig("s8_launcher", "SS", "s8_launcher_battery_charging", "pidxs8t", "pidxs8c", "pidxs8o");
        // Only the main process enters the block below; other processes of the app reach only
        // ChargingUtil.init.
        String processName = OsUtil.getProcessName(this, android.os.Process.myPid());
        if (getPackageName().equals(processName)) {
            if (MobiOfferService.isAvailable(getContext())) {
                MobiOfferService.start(getContext(), DeviceInfo.getUserAgent(getContext()));
            }
            // ChargingManager is initialized before the user-state callback is attached a few
            // lines below.
            ChargingManager.getInstance(getContext()).init(getContext());
            if (false) {
                FacebookAdManager.init(getContext());
            }
            ChargingConfig.init(getContext());
            ChargingManager.getInstance(getContext()).setUserStateCallback(new LauncherApplication$2(this));
            // The application context is set before LauncherAppState.getInstance is first called
            // on the next line.
            LauncherAppState.setApplicationContext(this);
            LauncherAppState.getInstance();
            EventReporter.reportEvent(getApplicationContext(), "launcher_process_start");
            HashMap hashMap = new HashMap();
            hashMap.put("type0", Build.MODEL);
            hashMap.put("type1", ByteFormatter.formatSize(CleanupWidgetHelper.getTotalMemory()));
            ActivityTracker.trackEvent(getContext(), "launcher_process_start_para", hashMap);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int densityDpi = displayMetrics.densityDpi;
            // Screens with a diagonal of 4 inches or less count as small phones
            if (((float) Math.sqrt((double) ((displayMetrics.widthPixels * displayMetrics.widthPixels) + (displayMetrics.heightPixels * displayMetrics.heightPixels)))) / ((float) densityDpi) <= 4.0f) {
                Launcher.isSmallPhone = true;
            } else {
                Launcher.isSmallPhone = false;
            }
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Uses the same key and default as getIsNewInstall; nothing in onCreate sets it to
            // false, that is left to setIsNewInstall.
            boolean isNewInstall = defaultSharedPreferences.getBoolean("key_new_install", true);
            if (isNewInstall) {
                // Stores the current version code as both the primary and default primary version,
                // along with the install time, in one synchronous commit.
                defaultSharedPreferences.edit().putInt("key_primary_version", AppUtil.getVersionCode(getContext())).putInt("key_default_primary_version", AppUtil.getVersionCode(getContext())).putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
                // Small phones get 4 rows whatever the resource says, while the column count
                // always comes from resources.
                SettingData.setDesktopGridRowDefault(this, Launcher.isSmallPhone ? 4 : getResources().getInteger(com.huaweilauncher.nova3e.launchemfortheme.R.integer.config_desktop_grid_new_row));
                SettingData.setDesktopGridColumnDefault(this, getResources().getInteger(com.huaweilauncher.nova3e.launchemfortheme.R.integer.config_desktop_grid__new_column));
                SettingData.setNotificationEnableMissedCall(this, false);
                SettingData.setNotificationEnableMissedCallDefault(this);
                SettingData.setNotificationEnableUnreadSMS(this, false);
                SettingData.setNotificationEnableUnreadSMSDefault(this);
            }
            // A first install turns on the welcome screen and the default swipe-left setting; an
            // existing user goes through AppUtil.isOldUser instead.
            if (isNewInstall) {
                SettingData.setIsFirstRunWelcome(this, true);
                SettingData.setDesktopEnableAllowSwipeLeftDefault(this);
            } else {
                AppUtil.isOldUser(this);
            }
            if (!TextUtils.isEmpty("") && !TextUtils.equals("0", "")) {
                ChannelManager.getInstance(this).setChannel("", "", "");
            }
        }
        // Runs in every process, unlike the main-process block above.
        ChargingUtil.init(getApplicationContext());
        if (false) {
            try {
                getConfigJSON(getApplicationContext());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Tears down the shared app state and then the charging manager, after the framework
        // callback.
        LauncherAppState.getInstance().onTerminate();
        ChargingManager.getInstance(getApplicationContext()).destroy();
    }

    /**
     * Removes every reference to the given launcher, matched with equals, along with any cleared
     * ones; it walks backwards for the same index reason as checkLauncher.
     */
    public final void removeLauncher(Launcher launcher) {
        for (int i = this.mLauncherList.size() - 1; i >= 0; i--) {
            WeakReference weakReference = (WeakReference) this.mLauncherList.get(i);
            Launcher other = (Launcher) weakReference.get();
            if (other == null || other.equals(launcher)) {
                this.mLauncherList.remove(weakReference);
            }
        }
    }

    public final void setAllApps(ArrayList arrayList) {
        // Clears and refills the existing list so its identity is kept; the argument must be
        // non-null for addAll.
        if (this.mApps != null) {
            this.mApps.clear();
            this.mApps.addAll(arrayList);
        }
    }

    public final void setDockIcons(Map map) {
        // The old map is emptied before the new one takes its place, so anyone still holding the
        // previous map sees it empty.
        if (this.mDockIcons.size() != 0) {
            this.mDockIcons.clear();
        }
        this.mDockIcons = map;
    }

    public final void setHasDockFolder(boolean hasDockFolder) {
        this.mHasDockFolder = hasDockFolder;
    }

    public final void setRecentApps(ArrayList arrayList) {
        if (this.mRecentApps != null) {
            this.mRecentApps.clear();
            this.mRecentApps.addAll(arrayList);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // An intent with a non-empty browser application_id extra first notifies ChargingManager;
        // every intent is then passed on to the platform unchanged.
        if (!(intent == null || TextUtils.isEmpty(intent.getStringExtra("com.android.browser.application_id")))) {
            ChargingManager.getInstance(this).onBrowserStart();
        }
        super.startActivity(intent);
    }
}
