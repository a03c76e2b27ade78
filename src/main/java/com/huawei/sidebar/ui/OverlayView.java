/*
 * Builds the panel window's lists from usage statistics of the last seven days. usedApps keeps one
 * aggregated entry per launchable package other than this one. fillLists sorts two copies, one by
 * last use and one by total foreground time, and shows up to six rows of each. show fills the
 * lists before adding the window, so each opening reflects current usage, and updateLayout acts
 * only while the window is added. Closing goes through the controller's broadcastHideOverlay, both
 * from a touch outside the window and after a launch, so setController must be called before
 * either can happen.
 */
package com.huawei.sidebar.ui;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.sidebar.SidebarController;
import com.huawei.sidebar.SidebarSettings;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The sidebar panel: a window at the left edge listing the recently used apps and the most used
 * ("favourite") apps, as the usage statistics give them. Tapping an app starts it and closes the
 * panel; a touch outside the panel or a fling to the left closes it too.
 */
public class OverlayView {
    /** Apps shown in each of the two lists. */
    private static final int MAX_APPS = 6;
    /** How far back the usage statistics are read. */
    private static final long USAGE_WINDOW = 7L * 24 * 60 * 60 * 1000;

    private final Context context;
    private final WindowManager windowManager;
    private final SidebarSettings settings;
    private final View panel;
    private final LinearLayout recentList;
    private final LinearLayout favouriteList;
    private SidebarController controller;
    /**
     * Tracks whether the panel is added to the window manager. show and hide test it because
     * adding a view twice, or removing one that was never added, throws.
     */
    private boolean showing;

    public OverlayView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        settings = SidebarSettings.getInstance(context);
        panel = LayoutInflater.from(context).inflate(R.layout.sidebar_overlay, null);
        recentList = (LinearLayout) panel.findViewById(R.id.sidebar_recent_list);
        favouriteList = (LinearLayout) panel.findViewById(R.id.sidebar_favourite_list);
        panel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives only because layoutParams sets FLAG_WATCH_OUTSIDE_TOUCH.
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    controller.broadcastHideOverlay();
                    return true;
                }
                return false;
            }
        });
    }

    public void setController(SidebarController controller) {
        this.controller = controller;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Fills the lists and adds the panel window. */
    public void show() {
        if (showing) {
            return;
        }
        // The lists are rebuilt on every show, before the window appears.
        fillLists();
        windowManager.addView(panel, layoutParams());
        showing = true;
    }

    public void hide() {
        if (!showing) {
            return;
        }
        windowManager.removeView(panel);
        showing = false;
    }

    /** Sizes the window again, for a new orientation or sidebar style. */
    public void updateLayout() {
        if (showing) {
            windowManager.updateViewLayout(panel, layoutParams());
        }
    }

    private WindowManager.LayoutParams layoutParams() {
        // From API 26, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; TYPE_PHONE is
        // no longer allowed.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Full screen height, with the width taken from the settings; NOT_FOCUSABLE leaves keys
        // and the keyboard with the app behind.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(settings.getSidebarWidth(context),
                ViewGroup.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // The window animates in and out only when the settings ask for it.
        if (settings.animate) {
            lp.windowAnimations = android.R.style.Animation_Translucent;
        }
        return lp;
    }

    private void fillLists() {
        List<UsageStats> stats = usedApps();
        List<UsageStats> recent = new ArrayList<UsageStats>(stats);
        // Most recently used first.
        Collections.sort(recent, new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
            }
        });
        // A separate copy lets each sort keep its own order, so the same app can appear in both
        // lists.
        List<UsageStats> favourites = new ArrayList<UsageStats>(stats);
        Collections.sort(favourites, new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                // Longest total foreground time first, so 3 h ranks above 40 min.
                return Long.compare(b.getTotalTimeInForeground(), a.getTotalTimeInForeground());
            }
        });
        fill(recentList, recent);
        fill(favouriteList, favourites);
    }

    /** One entry per launchable app other than this one, from the usage statistics. */
    private List<UsageStats> usedApps() {
        List<UsageStats> apps = new ArrayList<UsageStats>();
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // The window runs from 604,800,000 ms (seven days) before now up to now.
        long now = System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();
        // One aggregated entry per package.
        for (UsageStats stat : usage.queryAndAggregateUsageStats(now - USAGE_WINDOW, now).values()) {
            String pkg = stat.getPackageName();
            // Drops this package and any package without a launch intent, because launch needs
            // that intent to start the app.
            if (!pkg.equals(context.getPackageName()) && pm.getLaunchIntentForPackage(pkg) != null) {
                apps.add(stat);
            }
        }
        return apps;
    }

    private void fill(LinearLayout list, List<UsageStats> apps) {
        list.removeAllViews();
        PackageManager pm = context.getPackageManager();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Stops at MAX_APPS or at the end of the list, whichever comes first; with no usage data
        // the list is left empty.
        for (int i = 0; i < apps.size() && i < MAX_APPS; i++) {
            final String pkg = apps.get(i).getPackageName();
            View item = inflater.inflate(R.layout.sidebar_overlay_item, list, false);
            ImageView icon = (ImageView) item.findViewById(R.id.sidebar_app_icon);
            TextView label = (TextView) item.findViewById(R.id.sidebar_app_label);
            // The package may have gone since the query; the row then shows the raw package name
            // and the layout's default icon.
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                icon.setImageDrawable(pm.getApplicationIcon(info));
                label.setText(pm.getApplicationLabel(info));
            } catch (PackageManager.NameNotFoundException e) {
                label.setText(pkg);
            }
            item.setTag(pkg);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pkg is final so that each row's listener captures its own package.
                    launch(pkg);
                }
            });
            list.addView(item);
        }
    }

    /** Starts the app and closes the panel. */
    private void launch(String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // A package that has lost its launch intent is not started, but the panel still closes
        // below.
        if (intent != null) {
            // NEW_TASK allows starting an activity from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        controller.broadcastHideOverlay();
    }
}
