/*
 * Catalog of the launcher's built-in widgets, keyed by an integer widget type. For each type it
 * builds the host view, reports the minimum grid span, the preview drawable and the title string,
 * and it lists the default widget infos on offer. The same type codes recur in createView,
 * getKKWidgetMinSpan, getPreviewImage and getWidgetTitle, so a new widget needs a case in each. A
 * type without a case gets a default: a null view, a 1x1 span or resource id 0. An instance only
 * holds a Launcher reference; every other member is static.
 */
package com.huawei.launcher;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.huawei.http.EventReporter;
import com.huawei.switchwidget.SwitchWidgetView;
import com.huawei.widget.ClearViewIconCircle;
import com.huawei.widget.DigitalClockWidget;
import com.huawei.widget.MemoryCleanWidget;
import com.huawei.widget.clock.AnalogClockWidget;
import com.huawei.widget.freestyle.FreeStyleWidgetView;
import com.huawei.widget.rahmen.RahmenWidgetHostView;
import com.huawei.widget.search.SearchWidgetConstants;
import com.huawei.widget.weather.ClockWidgetHostView;
import com.huawei.widget.weather.WeatherPanelHostView;

import java.util.ArrayList;

public final class LauncherKKWidgetHost {
    /**
     * Minimum spans as Point(x, y), which getKKWidgetInfo copies into minSpanX and minSpanY.
     * getKKWidgetMinSpan returns these shared instances, so callers must not change the Points
     * they receive.
     */
    private static final Point MINSPAN_CLEANER_WIDGET = new Point(1, 1);
    private static final Point MINSPAN_GOOGLE_SEARCH_WIDGET = new Point(2, 1);
    private static final Point MINSPAN_PICKS_WIDGET = new Point(3, 1);
    private static final Point MINSPAN_WEATHER_WIDGET = new Point(3, 1);
    public static final Point MINSPAN_SWITCH_WIDGET = new Point(3, 1);
    public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET = new Point(2, 1);
    public static final Point MINSPAN_WIDGET = new Point(1, 1);
    public static final Point MINSPAN_YAHOO_WEATHER = new Point(3, 1);
    public static final Point MINSPAN_S8_WEATHER = new Point(2, 1);
    /**
     * The Launcher this host was created for; none of the static members use it.
     */
    Launcher mLauncher;

    public LauncherKKWidgetHost(Launcher launcher) {
        this.mLauncher = launcher;
    }

    /**
     * Reports a removal event only for types 8092 and 8093, each with its own label; every other
     * type is ignored.
     */
    public static void GARemoveKKAppWidget(int widgetType, Context context) {
        switch (widgetType) {
            case 8092:
                EventReporter.reportEventWithType(context, "RemoveKKAppWidget", "KKBoost");
                return;
            case 8093:
                EventReporter.reportEventWithType(context, "RemoveKKAppWidget", "DigitalClock");
                return;
            default:
                return;
        }
    }

    /**
     * Builds a new view for the type; a type with no case, such as 8083, returns null, so callers
     * must check. Each class is assigned to a LauncherKKWidgetHostView variable, so each is a
     * subclass of it. For the views that take an id, the long is cast to int, and an id outside
     * the int range wraps to its low 32 bits.
     */
    protected static View createView(Context context, int widgetType, long widgetId) {
        LauncherKKWidgetHostView launcherKKWidgetHostView = null;
        switch (widgetType) {
            case 8080:
                launcherKKWidgetHostView = new MemoryCleanWidget(context);
                break;
            case 8081:
                launcherKKWidgetHostView = new SearchWidgetConstants(context);
                break;
            case 8087:
                launcherKKWidgetHostView = new RahmenWidgetHostView(context, (int) widgetId);
                break;
            case 8089:
                launcherKKWidgetHostView = new SwitchWidgetView(context, (int) widgetId);
                break;
            case 8090:
                launcherKKWidgetHostView = new AnalogClockWidget(context);
                break;
            case 8091:
                launcherKKWidgetHostView = new FreeStyleWidgetView(context, (int) widgetId);
                break;
            case 8092:
                launcherKKWidgetHostView = new ClearViewIconCircle(context);
                break;
            case 8093:
                launcherKKWidgetHostView = new DigitalClockWidget(context);
                break;
            case 8094:
                launcherKKWidgetHostView = new ClockWidgetHostView(context);
                break;
            case 8095:
                launcherKKWidgetHostView = new WeatherPanelHostView(context);
                break;
        }
        return launcherKKWidgetHostView;
    }

    /**
     * Builds an itemType 5 info with a fixed 2x2 span and 2x2 minimum for the given id; it is not
     * part of the list from getKKWidgetInfo.
     */
    public static LauncherAppWidgetInfo getFackAction(int appWidgetId) {
        LauncherAppWidgetInfo launcherAppWidgetInfo = new LauncherAppWidgetInfo(appWidgetId, 5);
        launcherAppWidgetInfo.spanX = 2;
        launcherAppWidgetInfo.spanY = 2;
        launcherAppWidgetInfo.minSpanX = 2;
        launcherAppWidgetInfo.minSpanY = 2;
        return launcherAppWidgetInfo;
    }

    /**
     * Returns a new list on each call, with four entries in fixed order: 8081, 8080, 8094, 8095.
     * Span and minimum differ for some. 8081 spans 4x1 but may shrink to 2x1, and 8080 spans 4x1
     * down to 1x1. 8094 is fixed at exactly 3x1 and 8095 at exactly 2x1.
     */
    public static ArrayList getKKWidgetInfo() {
        ArrayList arrayList = new ArrayList();
        // Item type 5 is the value that getPreviewImage and getWidgetTitle require before they
        // look up resources.
        LauncherAppWidgetInfo launcherAppWidgetInfo = new LauncherAppWidgetInfo(8081, 5);
        launcherAppWidgetInfo.spanX = 4;
        launcherAppWidgetInfo.spanY = 1;
        launcherAppWidgetInfo.minSpanX = MINSPAN_GOOGLE_SEARCH_WIDGET.x;
        launcherAppWidgetInfo.minSpanY = MINSPAN_GOOGLE_SEARCH_WIDGET.y;
        arrayList.add(launcherAppWidgetInfo);
        launcherAppWidgetInfo = new LauncherAppWidgetInfo(8080, 5);
        launcherAppWidgetInfo.spanX = 4;
        launcherAppWidgetInfo.spanY = 1;
        launcherAppWidgetInfo.minSpanX = MINSPAN_CLEANER_WIDGET.x;
        launcherAppWidgetInfo.minSpanY = MINSPAN_CLEANER_WIDGET.y;
        arrayList.add(launcherAppWidgetInfo);
        launcherAppWidgetInfo = new LauncherAppWidgetInfo(8094, 5);
        launcherAppWidgetInfo.spanX = 3;
        launcherAppWidgetInfo.spanY = 1;
        launcherAppWidgetInfo.minSpanX = MINSPAN_YAHOO_WEATHER.x;
        launcherAppWidgetInfo.minSpanY = MINSPAN_YAHOO_WEATHER.y;
        arrayList.add(launcherAppWidgetInfo);
        launcherAppWidgetInfo = new LauncherAppWidgetInfo(8095, 5);
        launcherAppWidgetInfo.spanX = 2;
        launcherAppWidgetInfo.spanY = 1;
        launcherAppWidgetInfo.minSpanX = MINSPAN_S8_WEATHER.x;
        launcherAppWidgetInfo.minSpanY = MINSPAN_S8_WEATHER.y;
        arrayList.add(launcherAppWidgetInfo);
        return arrayList;
    }

    /**
     * A known type gets its shared constant, so only an unknown type gets the fresh 1x1 Point.
     * Example: 8089 yields 3x1, 8093 yields 2x1 and 8087 yields 1x1.
     */
    public static Point getKKWidgetMinSpan(int widgetType) {
        // A new Point is allocated on every call but returned only from the default branch.
        Point point = new Point(1, 1);
        switch (widgetType) {
            case 8080:
                return MINSPAN_CLEANER_WIDGET;
            case 8081:
                return MINSPAN_GOOGLE_SEARCH_WIDGET;
            case 8083:
                return MINSPAN_WEATHER_WIDGET;
            // These four types share the 1x1 minimum.
            case 8087:
            case 8090:
            case 8091:
            case 8092:
                return MINSPAN_WIDGET;
            case 8089:
                return MINSPAN_SWITCH_WIDGET;
            case 8093:
                return MINSPAN_DIGITAL_CLOCK_WIDGET;
            case 8094:
                return MINSPAN_YAHOO_WEATHER;
            case 8095:
                return MINSPAN_S8_WEATHER;
            default:
                return point;
        }
    }

    /**
     * Switches on appWidgetId rather than a separate type field, so the widget type codes used
     * when building infos, such as 8081, are matched here. An info whose itemType is not 5, or
     * whose id has no case, gets 0.
     */
    public static int getPreviewImage(LauncherAppWidgetInfo launcherAppWidgetInfo) {
        int resId = 0;
        if (launcherAppWidgetInfo.itemType != 5) {
            return 0;
        }
        switch (launcherAppWidgetInfo.appWidgetId) {
            // The negative ids -1000 to -1002 have previews and titles but no case in createView
            // or getKKWidgetMinSpan.
            case -1002:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_launcher_action;
                break;
            case -1001:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_sys_action;
                break;
            case -1000:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_sys_widget;
                break;
            case 8080:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_cleaner;
                break;
            case 8081:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_search;
                break;
            case 8083:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_weather;
                break;
            case 8087:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_photo_frame;
                break;
            case 8089:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.switcher_preview;
                break;
            case 8090:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_analog_clock;
                break;
            case 8091:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_freestyle;
                break;
            case 8092:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_booster;
                break;
            case 8093:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_digitalclock;
                break;
            case 8094:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_weather_1_3;
                break;
            case 8095:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.widget_preview_galaxy_weather;
                break;
        }
        return resId;
    }

    /**
     * Matches getPreviewImage case for case, returning string resources instead of drawables; keep
     * the two switches in step so every previewed widget also has a title.
     */
    public static int getWidgetTitle(LauncherAppWidgetInfo launcherAppWidgetInfo) {
        int resId = 0;
        if (launcherAppWidgetInfo.itemType != 5) {
            return 0;
        }
        switch (launcherAppWidgetInfo.appWidgetId) {
            case -1002:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.action_text;
                break;
            case -1001:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.system_action_text;
                break;
            case -1000:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.system_widget_text;
                break;
            case 8080:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.cleaner_widget;
                break;
            case 8081:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.search_widget;
                break;
            case 8083:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.weather_widget;
                break;
            case 8087:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.frame_widget_title;
                break;
            case 8089:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.switch_widget;
                break;
            case 8090:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.analog_clock_widget;
                break;
            case 8091:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.free_style_widget;
                break;
            case 8092:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.boost;
                break;
            case 8093:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.digital_clock;
                break;
            case 8094:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.yahoo_weather;
                break;
            case 8095:
                resId = com.huaweilauncher.nova3e.launchemfortheme.R.string.galaxy_style_weather;
                break;
        }
        return resId;
    }
}
