package com.huawei.widget.freestyle.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The stored settings of each free-style widget, keyed by widget id. The apps are flattened component
 * names, one per cell; "" is a cell without an app. The app picker writes a working copy (temp) while the
 * settings screen is open; OK saves the real list.
 */
public final class FreeStyleSettings {
    /** Whether the widget is being added by a drop on a cell (the same key as FreeStyleWidgetConstants). */
    public static final String EXTRA_CREATE = FreeStyleWidgetConstants.EXTRA_IS_DROP_WIDGET;
    /** Whether the settings screen is part of adding the widget. */
    public static final String EXTRA_FROM_CONFIGURE = "extra_from_configure";

    public static final int STYLE_RING = 101;
    public static final int STYLE_HEART = 102;
    private static final String PREFS = "free_style_widget_prefs";
    private static final int DEFAULT_SCALE = 80;
    private static final int DEFAULT_COLUMNS = 3;
    private static final int DEFAULT_ROWS = 3;

    private FreeStyleSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** STYLE_RING, STYLE_HEART, or 0 for a widget not set up yet. */
    public static int getStyleType(Context context, int widgetId) {
        return prefs(context).getInt("style_" + widgetId, 0);
    }

    /**
     * Stores the widget's style code, which its FreeStyleHost gives as getCurrentPage(); getStyleType
     * reads it back.
     */
    public static void saveCurrentPage(Context context, int widgetId, int styleType) {
        prefs(context).edit().putInt("style_" + widgetId, styleType).apply();
    }

    public static ArrayList getApps(Context context, int widgetId, boolean temp) {
        String stored = prefs(context).getString(appsKey(widgetId, temp), null);
        if (stored == null) {
            return null;
        }
        ArrayList apps = new ArrayList();
        if (stored.length() > 0) {
            apps.addAll(Arrays.asList(stored.split(";", -1)));
        }
        return apps;
    }

    public static void saveApps(Context context, int widgetId, ArrayList apps, boolean temp) {
        prefs(context).edit().putString(appsKey(widgetId, temp), TextUtils.join(";", apps)).apply();
    }

    private static String appsKey(int widgetId, boolean temp) {
        return (temp ? "apps_temp_" : "apps_") + widgetId;
    }

    public static int getAppCount(Context context, int widgetId) {
        return prefs(context).getInt("count_" + widgetId, 0);
    }

    public static void saveAppCount(Context context, int widgetId, int count) {
        prefs(context).edit().putInt("count_" + widgetId, count).apply();
    }

    /** The icon size in percent, 30 to 100. */
    public static int getScale(Context context, int widgetId) {
        return prefs(context).getInt("scale_" + widgetId, DEFAULT_SCALE);
    }

    public static void saveScale(Context context, int widgetId, int scale) {
        prefs(context).edit().putInt("scale_" + widgetId, scale).apply();
    }

    /** The preview's width in quarters of the screen, 2 to 4. */
    public static int getColumns(Context context, int widgetId) {
        return prefs(context).getInt("columns_" + widgetId, DEFAULT_COLUMNS);
    }

    /** The preview's height in fifths of the screen, 2 to 4. */
    public static int getRows(Context context, int widgetId) {
        return prefs(context).getInt("rows_" + widgetId, DEFAULT_ROWS);
    }

    public static boolean isShowAppName(Context context, int widgetId) {
        return prefs(context).getBoolean("show_name_" + widgetId, true);
    }

    public static void saveShowAppName(Context context, int widgetId, boolean show) {
        prefs(context).edit().putBoolean("show_name_" + widgetId, show).apply();
    }
}
