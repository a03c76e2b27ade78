package com.huawei.launcher.data;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's favourite apps, for the drawer sorted by use and the "tidy desktop" split: the apps
 * used in the last 30 days, most used first, from the system's usage statistics (the user has
 * to allow usage access; without it, or before Lollipop, there are none).
 */
public final class DrawerSortByFavoriteManager {
    private static final long PERIOD_MS = 30L * 24 * 60 * 60 * 1000;
    private static final String ACTION_UPDATE_DRAWER_SORT = "com.huawei.launcher.ACTION_UPDATA_DRAWER_SOFT";
    private static DrawerSortByFavoriteManager sInstance;

    private final Context mContext;

    /** One favourite app and how long it was in the foreground over the period. */
    public static class SortFavorite {
        public String mPackage;
        public long mTotalTime;
    }

    private DrawerSortByFavoriteManager(Context context) {
        mContext = context;
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The apps other than this launcher used over the period, longest use first. */
    public List<SortFavorite> getSortFavorite() {
        List<SortFavorite> favorites = new ArrayList<SortFavorite>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return favorites;
        }
        UsageStatsManager usm = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - PERIOD_MS, now);
        Map<String, SortFavorite> byPackage = new HashMap<String, SortFavorite>();
        if (stats != null) {
            for (UsageStats stat : stats) {
                String pkg = stat.getPackageName();
                if (stat.getTotalTimeInForeground() <= 0 || mContext.getPackageName().equals(pkg)) {
                    continue;
                }
                SortFavorite favorite = byPackage.get(pkg);
                if (favorite == null) {
                    favorite = new SortFavorite();
                    favorite.mPackage = pkg;
                    byPackage.put(pkg, favorite);
                    favorites.add(favorite);
                }
                favorite.mTotalTime += stat.getTotalTimeInForeground();
            }
        }
        Collections.sort(favorites, new Comparator<SortFavorite>() {
            @Override
            public int compare(SortFavorite a, SortFavorite b) {
                return a.mTotalTime == b.mTotalTime ? a.mPackage.compareTo(b.mPackage)
                        : (a.mTotalTime > b.mTotalTime ? -1 : 1);
            }
        });
        return favorites;
    }

    /**
     * Asks the launcher to re-sort its drawer (broadcast ACTION_UPDATA_DRAWER_SOFT) when the
     * favourite order changed since the last check.
     */
    public void checkIfNeedRefreshDrawerList() {
        StringBuilder order = new StringBuilder();
        for (SortFavorite favorite : getSortFavorite()) {
            order.append(favorite.mPackage).append(';');
        }
        SharedPreferences prefs = mContext.getSharedPreferences("drawer_sort_favorite", Context.MODE_PRIVATE);
        if (!TextUtils.equals(prefs.getString("favorite_order", ""), order)) {
            prefs.edit().putString("favorite_order", order.toString()).commit();
            mContext.sendBroadcast(new Intent(ACTION_UPDATE_DRAWER_SORT));
        }
    }
}
