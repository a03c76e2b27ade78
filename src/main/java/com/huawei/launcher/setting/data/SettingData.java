package com.huawei.launcher.setting.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import com.huawei.launcher.util.AppUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.Map;

/**
 * The launcher's settings store: every method reads or writes the default shared preferences.
 * Keys of settings the user sets on the preference screens start with "pref_" (the same keys the
 * preference screens use); state the app keeps for itself (statistics, first-run defaults, theme,
 * folder ids) does not, so {@link #restorePrefValue} can tell them apart. Writes use commit(), so a
 * value is on disk before the caller goes on (some callers kill the process next).
 */
public final class SettingData {
    /** Drawer background styles, as stored by the drawer style list. */
    private static final String DRAWER_STYLE_LIGHT = "Light";
    private static final String DRAWER_STYLE_DARK = "Dark";
    private static final String DRAWER_STYLE_TRANSPARENT = "Transparent";
    private static final String DRAWER_STYLE_BLUR = "Blur wallpaper";

    /** Ad keys may end in "_afthour_HHMM": the ad waits that long after the install. */
    private static final String AD_AFTER_HOURS = "_afthour_";

    private SettingData() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).commit();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** List preferences store their choice as a decimal string, e.g. "6". */
    private static int getListInt(Context context, String key, int defValue) {
        return Integer.parseInt(prefs(context).getString(key, String.valueOf(defValue)));
    }

    /**
     * Puts every setting back to its default by removing what the user set (all "pref_" keys).
     * The app's own state (first-run values, statistics, theme, private folder, unlock pattern)
     * stays.
     */
    public static void restorePrefValue(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (entry.getKey().startsWith("pref_")) {
                editor.remove(entry.getKey());
            }
        }
        editor.commit();
    }

    /**
     * Whether the ad named by key may show. Never for a prime user (the paid key app is
     * installed); a key ending in "_afthour_HHMM" also waits HH hours MM minutes after the
     * install.
     */
    public static boolean shouldShowAd(Context context, String key) {
        if (AppUtil.isInstallPaidApk(context, "com.launcher.primekey", "com.launcher.PREMIUN_KEY")) {
            return false;
        }
        int at = key.lastIndexOf(AD_AFTER_HOURS);
        if (at < 0) {
            return true;
        }
        String hhmm = key.substring(at + AD_AFTER_HOURS.length());
        long waitMinutes = Integer.parseInt(hhmm.substring(0, 2)) * 60L + Integer.parseInt(hhmm.substring(2, 4));
        // Written on a new install only; older installs have no time and are long past any wait.
        long installTime = prefs(context).getLong("key_current_version_install_time", 0L);
        return System.currentTimeMillis() - installTime >= waitMinutes * 60000L;
    }

    // ---- common ----

    public static String getCommonChangeUnlockPattern(Context context) {
        return prefs(context).getString("common_change_unlock_pattern", "");
    }

    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return prefs(context).getBoolean("pref_enable_notification_toolbar", false);
    }

    public static void setCommonEnableNotificationToolbar(Context context, boolean enable) {
        putBoolean(context, "pref_enable_notification_toolbar", enable);
    }

    /** Apps of the private folder, as the component list AppUtil.getComponentNameList reads. */
    public static String getCommonPrivateFolderApps(Context context) {
        return prefs(context).getString("common_private_folder_apps", "");
    }

    // ---- desktop ----

    public static boolean getDesktopEnableSideBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_enable_sidebar", false);
    }

    public static boolean getDesktopHideIconLabel(Context context) {
        return prefs(context).getBoolean("pref_desktop_hide_icon_label", false);
    }

    public static int getDesktopIconLabelColor(Context context) {
        return prefs(context).getInt("pref_desktop_icon_label_color", 0xFFFFFFFF);
    }

    public static float getDesktopIconScale(Context context) {
        return prefs(context).getFloat("pref_desktop_icon_scale", 1.0f);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        putFloat(context, "pref_desktop_icon_scale", scale);
    }

    /** The colour behind the sliding sidebar; 0 (transparent) until one is chosen. */
    public static int getDesktopKKColorWallpaper(Context context) {
        return prefs(context).getInt("pref_desktop_color_wallpaper", 0);
    }

    public static void setDesktopKKColorWallpaper(Context context, Integer color) {
        putInt(context, "pref_desktop_color_wallpaper", color);
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return prefs(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    /** Whether the locked desktop has been unlocked for now; screen off locks it again. */
    public static void setDesktopUnLockDesktop(Context context, boolean unlocked) {
        putBoolean(context, "desktop_unlock_desktop", unlocked);
    }

    // ---- desktop lock ----
    public static boolean getDesktopUnLockDesktop(Context context) {
        return prefs(context).getBoolean("desktop_unlock_desktop", false);
    }

    /** 0 opens the app's own wallpaper picker, 1 the system chooser. */
    public static int getDesktopStyleWallpaper(Context context) {
        return getListInt(context, "pref_desktop_style_wallpaper", 0);
    }

    /** The search page for the chosen search style, e.g. "google_search_page". */
    public static void setDesktopSearchPage(Context context, String page) {
        putString(context, "pref_desktop_search_page", page);
    }

    /** The rows chosen, else the first-run default, else the configured rows. */
    public static int getDesktopGridRow(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getInt("pref_desktop_grid_row", prefs.getInt("desktop_grid_row_default",
                context.getResources().getInteger(R.integer.config_desktop_grid_new_row)));
    }

    /** The columns chosen, else the first-run default, else the configured columns. */
    public static int getDesktopGridColumn(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getInt("pref_desktop_grid_column", prefs.getInt("desktop_grid_column_default",
                context.getResources().getInteger(R.integer.config_desktop_grid__new_column)));
    }

    /** Rows the desktop grid has while the user has not chosen any (set on first run). */
    public static void setDesktopGridRowDefault(Context context, int rows) {
        putInt(context, "desktop_grid_row_default", rows);
    }

    /** Columns the desktop grid has while the user has not chosen any (set on first run). */
    public static void setDesktopGridColumnDefault(Context context, int columns) {
        putInt(context, "desktop_grid_column_default", columns);
    }

    /** New installs allow swiping left of the first page unless the user turns it off. */
    public static void setDesktopEnableAllowSwipeLeftDefault(Context context) {
        putBoolean(context, "desktop_enable_allow_swipe_left_default", true);
    }

    // ---- dock ----

    /** Icon count of the dock page with the given screen id. */
    public static void setDockIconNum(Context context, long screenId, int count) {
        putInt(context, "dock_icon_num_" + screenId, count);
    }

    public static int getDockIconNum(Context context, long screenId) {
        return prefs(context).getInt("dock_icon_num_" + screenId, context.getResources().getInteger(R.integer.hotseat_cell_count));
    }

    public static void setDockIconSize(Context context, float scale) {
        putFloat(context, "pref_dock_icon_size", scale);
    }

    public static void setShowDockAppLabel(Context context, Boolean show) {
        putBoolean(context, "pref_show_dock_app_label", show);
    }

    // ---- drawer ----

    /** Background colour of the drawer for the chosen style; the custom style uses its colour. */
    public static int getDrawerBgColor(Context context) {
        String style = prefs(context).getString("pref_drawer_bg_color_style", DRAWER_STYLE_LIGHT);
        if (DRAWER_STYLE_LIGHT.equals(style)) {
            return 0xFFFFFFFF;
        } else if (DRAWER_STYLE_DARK.equals(style)) {
            return 0x60000000;
        } else if (DRAWER_STYLE_TRANSPARENT.equals(style)) {
            return 0x00FFFFFF;
        } else if (DRAWER_STYLE_BLUR.equals(style)) {
            return 0xFF000000;
        }
        return getDrawerCustomBgColor(context);
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        putString(context, "pref_drawer_bg_color_style", style);
    }

    public static int getDrawerCustomBgColor(Context context) {
        return prefs(context).getInt("pref_drawer_bg_color", 0xFFFFFFFF);
    }

    public static void setDrawerIconBgColor(Context context, Integer color) {
        putInt(context, "pref_drawer_bg_color", color);
    }

    public static boolean getDrawerDisplayLabelAsTwoLines(Context context) {
        return prefs(context).getBoolean("pref_drawer_display_label_as_two_lines", false);
    }

    /** Labels are black on the default light drawer. */
    public static int getDrawerIconLabelColor(Context context) {
        return prefs(context).getInt("pref_drawer_icon_label_color", 0xFF000000);
    }

    public static float getDrawerIconScale(Context context) {
        return prefs(context).getFloat("pref_drawer_icon_scale", 1.0f);
    }

    public static void setDrawerIconScale(Context context, float scale) {
        putFloat(context, "pref_drawer_icon_scale", scale);
    }

    /** 1.05 is the step the text-size dialog shows as 100%. */
    public static float getDrawerTextSize(Context context) {
        return prefs(context).getFloat("pref_drawer_text_size", 1.05f);
    }

    public static void setDrawerTextSize(Context context, float size) {
        putFloat(context, "pref_drawer_text_size", size);
    }

    /** Until chosen, the portrait drawer grid is the desktop grid. */
    public static int getDrawerGridRow(Context context) {
        return prefs(context).getInt("pref_drawer_grid_row", getDesktopGridRow(context));
    }

    public static int getDrawerGridColumn(Context context) {
        return prefs(context).getInt("pref_drawer_grid_column", getDesktopGridColumn(context));
    }

    /** Until chosen, the landscape drawer grid is the desktop grid turned on its side. */
    public static int getDrawerLandscapeGridRow(Context context) {
        return prefs(context).getInt("pref_drawer_landscape_grid_row", getDesktopGridColumn(context));
    }

    public static int getDrawerLandscapeGridColumn(Context context) {
        return prefs(context).getInt("pref_drawer_landscape_grid_column", getDesktopGridRow(context));
    }

    public static void setDrawerGridRow(Context context, int rows) {
        putInt(context, "pref_drawer_grid_row", rows);
    }

    public static void setDrawerGridColumn(Context context, int columns) {
        putInt(context, "pref_drawer_grid_column", columns);
    }

    public static void setDrawerLandscapeGridRow(Context context, int rows) {
        putInt(context, "pref_drawer_landscape_grid_row", rows);
    }

    public static void setDrawerLandscapeGridColumn(Context context, int columns) {
        putInt(context, "pref_drawer_landscape_grid_column", columns);
    }

    public static void setDrawerOrientation(Context context, String orientation) {
        putString(context, "pref_drawer_slide_orientation", orientation);
    }

    /** Every drawer orientation but "Horizontal" slides vertically. */
    public static boolean getIsVerticalOrientation(Context context) {
        return !"Horizontal".equals(prefs(context).getString("pref_drawer_slide_orientation", "Horizontal"));
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        putString(context, "pref_drawer_transition_animation", animation);
    }

    /** Marks that drawer folders were added, so the drawer reloads them. */
    public static void setDrawerFolderChange(Context context) {
        putBoolean(context, "drawer_folder_change", true);
    }

    /** Hidden packages, each followed by ";". */
    public static String getHideAppsPkg(Context context) {
        return prefs(context).getString("pref_hide_apps", "");
    }

    public static void setHideAppsPkg(Context context, String pkgs) {
        putString(context, "pref_hide_apps", pkgs);
    }

    /** Sort order of the drawer; 3 is the user's own order. */
    public static void setAppsSort(Context context, int sort) {
        putString(context, "pref_apps_sort_new_second", String.valueOf(sort));
    }

    /** Sort order of the drawer: 3 the user's own order (DrawerResortManager), anything else by name. */
    public static int getAppsSort(Context context) {
        return getListInt(context, "pref_apps_sort_new_second", 0);
    }

    /** "Horizontal" (pages of icons), "Vertical" (one scrolling grid) or "List" (one list by name). */
    public static String getDrawerOrientation(Context context) {
        return prefs(context).getString("pref_drawer_slide_orientation", "Horizontal");
    }

    public static void removeAppsSort(Context context) {
        prefs(context).edit().remove("pref_apps_sort_new_second").commit();
    }

    // ---- eye protection ----

    public static boolean getEyeProtection(Context context) {
        return prefs(context).getBoolean("pref_eye_protection", false);
    }

    public static boolean getProtectionTimeing(Context context) {
        return prefs(context).getBoolean("pref_protection_timeing", false);
    }

    // ---- folders ----

    /** 1 to 5 pick a folder preview; anything else is the stack. */
    public static int getFolderPreviewStyle(Context context) {
        return getListInt(context, "pref_folder_preview_style", 0);
    }

    /** The _id of the "rarely used" folder as a decimal string, "" while there is none. */
    public static String getFolderRarelyKey(Context context) {
        return prefs(context).getString("folder_rarely_key", "");
    }

    public static void setFolderRarelyKey(Context context, String key) {
        putString(context, "folder_rarely_key", key);
    }

    public static void setTidyIconWithRarely(Context context, boolean tidy) {
        putBoolean(context, "pref_tidy_icon_with_rarely", tidy);
    }

    /** Whether tidying the desktop puts the rarely used apps into one folder. */
    public static boolean getTidyIconWithRarely(Context context) {
        return prefs(context).getBoolean("pref_tidy_icon_with_rarely", false);
    }

    // ---- statistics ----

    /** "dayOfYear;hourOfDay;tag" of the first run, "" if unknown. */
    public static String getGaFirstRunDayAndHour(Context context) {
        return prefs(context).getString("ga_first_run_day_and_hour", "");
    }

    /** Day of year last reported, -1 before the first report. */
    public static int getGaAlreadyTrackDate(Context context) {
        return prefs(context).getInt("ga_already_track_date", -1);
    }

    public static void setGaAlreadyTrackDate(Context context, int dayOfYear) {
        putInt(context, "ga_already_track_date", dayOfYear);
    }

    public static boolean getGaIsOneDayRetentionSent(Context context) {
        return prefs(context).getBoolean("ga_is_one_day_retention_sent", false);
    }

    public static void setGaIsOneDayRetentionSent(Context context, boolean sent) {
        putBoolean(context, "ga_is_one_day_retention_sent", sent);
    }

    public static boolean getGaIsSevendayRetentionSent(Context context) {
        return prefs(context).getBoolean("ga_is_seven_day_retention_sent", false);
    }

    public static void setGaIsSevendayRetentionSent(Context context, boolean sent) {
        putBoolean(context, "ga_is_seven_day_retention_sent", sent);
    }

    public static int getGaOnedayInstallAppTimes(Context context) {
        return prefs(context).getInt("ga_oneday_install_app_times", 0);
    }

    public static void setGaOnedayInstallAppTimes(Context context, int times) {
        putInt(context, "ga_oneday_install_app_times", times);
    }

    public static int getGaOnedayUnistallAppTimes(Context context) {
        return prefs(context).getInt("ga_oneday_uninstall_app_times", 0);
    }

    public static void setGaOnedayUninstallAppTimes(Context context, int times) {
        putInt(context, "ga_oneday_uninstall_app_times", times);
    }

    public static int getGaOnedayOpenFolderTimes(Context context) {
        return prefs(context).getInt("ga_oneday_open_folder_times", 0);
    }

    public static void setGaOnedayOpenFolderTimes(Context context, int times) {
        putInt(context, "ga_oneday_open_folder_times", times);
    }

    public static int getGaOnedayOpenappNum(Context context) {
        return prefs(context).getInt("ga_oneday_openapp_num", 0);
    }

    public static void setGaOnedayOpenappNum(Context context, int num) {
        putInt(context, "ga_oneday_openapp_num", num);
    }

    /** The packages opened today, each followed by ";", behind the count above. */
    public static String getGaOnedayOpenappNumString(Context context) {
        return prefs(context).getString("ga_oneday_openapp_num_string", "");
    }

    public static void setGaOnedayOpenappNumString(Context context, String apps) {
        putString(context, "ga_oneday_openapp_num_string", apps);
    }

    public static int getGaOnedayOpenappTimes(Context context) {
        return prefs(context).getInt("ga_oneday_openapp_times", 0);
    }

    public static void setGaOnedayOpenappTimes(Context context, int times) {
        putInt(context, "ga_oneday_openapp_times", times);
    }

    // ---- gestures: each key holds an action number as a string, "0" = none ----

    public static int getGuestureSwipeDown(Context context) {
        return getListInt(context, "pref_guesture_swipe_down", 0);
    }

    public static int getGuestureSwipeUp(Context context) {
        return getListInt(context, "pref_guesture_swipe_up", 0);
    }

    public static int getGuesturePinchIn(Context context) {
        return getListInt(context, "pref_guesture_pinch_in", 0);
    }

    public static int getGuesturePinchOut(Context context) {
        return getListInt(context, "pref_guesture_pinch_out", 0);
    }

    public static int getGuestureDesktopDoubleTap(Context context) {
        return getListInt(context, "pref_guesture_desktop_double_tap", 0);
    }

    public static int getGuestureTwoFingersUp(Context context) {
        return getListInt(context, "pref_guesture_two_fingers_up", 0);
    }

    public static int getGuestureTwoFingersDown(Context context) {
        return getListInt(context, "pref_guesture_two_fingers_down", 0);
    }

    public static int getGuestureTwoFingersRotateCW(Context context) {
        return getListInt(context, "pref_guesture_two_fingers_rotate_cw", 0);
    }

    public static int getGuestureTwoFingersRotateCCW(Context context) {
        return getListInt(context, "pref_guesture_two_fingers_rotate_ccw", 0);
    }

    public static void setGuestureAction(Context context, String key, String action) {
        putString(context, key, action);
    }

    /** The action stored for the gesture preference key; 0 for none. */
    public static int getGuestureAction(Context context, String key) {
        return getListInt(context, key, 0);
    }

    /**
     * The shortcut a gesture opens (action 7), as an intent URI, under key + "_string" like the
     * app of action 6; the action number tells which it is.
     */
    public static void setShortcutIntent(Context context, String key, String uri) {
        putString(context, key + "_string", uri);
    }

    // ---- first run ----

    /** Set on a new install until the user goes past the welcome; older installs never see it. */
    public static boolean getIsFirstRunWelcome(Context context) {
        return prefs(context).getBoolean("is_first_run_welcome", false);
    }

    public static void setIsFirstRunWelcome(Context context, boolean show) {
        putBoolean(context, "is_first_run_welcome", show);
    }

    /** Set from settings to play the desktop user guide when the home screen shows next. */
    public static boolean getIsShowTeachingView(Context context) {
        return prefs(context).getBoolean("is_show_teaching_view", false);
    }

    public static void setIsShowTeachingView(Context context, boolean show) {
        putBoolean(context, "is_show_teaching_view", show);
    }

    // ---- night mode ----

    public static boolean getNightModeEnable(Context context) {
        return prefs(context).getBoolean("pref_night_mode_enable", false);
    }

    public static void setNightModeEnable(Context context, boolean enable) {
        putBoolean(context, "pref_night_mode_enable", enable);
    }

    /** Whether the drawer follows night mode too. */
    public static boolean getNightModeDrawer(Context context) {
        return prefs(context).getBoolean("pref_night_mode_drawer", false);
    }

    /** The schedule entry chosen (never / auto / custom / always), "" before any. */
    public static String getNightModeSchedule(Context context) {
        return prefs(context).getString("pref_night_mode_schedule", "");
    }

    public static void setNightModeSchedule(Context context, String schedule) {
        putString(context, "pref_night_mode_schedule", schedule);
    }

    /** "H:MM"; the automatic schedule's 20:00 until one is picked. */
    public static String getNightModeStartTime(Context context) {
        return prefs(context).getString("pref_night_mode_start_time", "20:00");
    }

    public static void setNightModeStartTime(Context context, String time) {
        putString(context, "pref_night_mode_start_time", time);
    }

    /** "H:MM"; the automatic schedule's 6:00 until one is picked. */
    public static String getNightModeEndTime(Context context) {
        return prefs(context).getString("pref_night_mode_end_time", "6:00");
    }

    public static void setNightModeEndTime(Context context, String time) {
        putString(context, "pref_night_mode_end_time", time);
    }

    // ---- notifications and badges ----

    /** The app chosen under key, "package;class;title;", or "" when none. */
    public static String getNotificationAppsPkg(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setNotificationAppsPkg(Context context, String app, String key) {
        putString(context, key, app);
    }

    /** The phone app whose badge counts missed calls, a flattened component or "". */
    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return prefs(context).getString("notification_dock_default_phone_com", "");
    }

    /** The messaging app whose badge counts unread SMS, a flattened component or "". */
    public static String getNotificationDockDefaultMessageCom(Context context) {
        return prefs(context).getString("notification_dock_default_message_com", "");
    }

    public static void setNotificationEnableMissedCall(Context context, boolean enable) {
        putBoolean(context, "pref_more_missed_call_count", enable);
    }

    /** Takes the device's dialer as the missed-call app. */
    public static void setNotificationEnableMissedCallDefault(Context context) {
        putString(context, "notification_dock_default_phone_com",
                defaultComponent(context, new Intent(Intent.ACTION_DIAL)));
    }

    public static void setNotificationEnableUnreadSMS(Context context, boolean enable) {
        putBoolean(context, "pref_more_unread_sms_count", enable);
    }

    /** Takes the device's messaging app as the unread-SMS app. */
    public static void setNotificationEnableUnreadSMSDefault(Context context) {
        putString(context, "notification_dock_default_message_com",
                defaultComponent(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING)));
    }

    public static void setNotificationEnableUnreadGmail(Context context, boolean enable) {
        putBoolean(context, "pref_more_unread_gmail_count", enable);
    }

    /** The flattened component that handles intent by default, "" if none does. */
    private static String defaultComponent(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return "";
        }
        ActivityInfo activity = info.activityInfo;
        return new ComponentName(activity.packageName, activity.name).flattenToString();
    }

    /** Packages whose icons show badges, each followed by ";". */
    public static String getShowBadgeApps(Context context) {
        return prefs(context).getString("pref_show_badge_apps", "");
    }

    public static void setShowBadgeApps(Context context, String pkgs) {
        putString(context, "pref_show_badge_apps", pkgs);
    }

    /** The five toolbar entries, each followed by ";"; the five built-in tools until others are saved. */
    public static String getNotificationToolbarMore(Context context) {
        return prefs(context).getString("pref_notification_toolbar_more", "all_apps;wifi;network;torch;boost;");
    }

    public static void setNotificationToolbarMore(Context context, String tools) {
        putString(context, "pref_notification_toolbar_more", tools);
    }

    // ---- search bar ----

    public static boolean getShowSearchBar(Context context) {
        return prefs(context).getBoolean("pref_persistent_search_bar", true);
    }

    public static void setShowSearchBar(Context context, boolean show) {
        putBoolean(context, "pref_persistent_search_bar", show);
    }

    public static int getSearchBarBg(Context context) {
        return prefs(context).getInt("pref_search_bar_bg", 0);
    }

    public static void setSearchBarBg(Context context, int shape) {
        putInt(context, "pref_search_bar_bg", shape);
    }

    public static int getSearchBarColor(Context context) {
        return prefs(context).getInt("pref_search_bar_color", 0xFFFFFFFF);
    }

    public static void setSearchBarColor(Context context, int color) {
        putInt(context, "pref_search_bar_color", color);
    }

    public static int getSearchBarLogo(Context context) {
        return prefs(context).getInt("pref_search_bar_logo", 0);
    }

    public static void setSearchBarLogo(Context context, int logo) {
        putInt(context, "pref_search_bar_logo", logo);
    }

    // ---- sidebar ----

    public static int getSideBarHotseatHeight(Context context) {
        return prefs(context).getInt("sidebar_hotseat_height", 0);
    }

    /** "not full screen" leaves a strip of the desktop beside the sidebar. */
    public static String getSidebarStyle(Context context) {
        return prefs(context).getString("pref_sidebar_style", "full screen");
    }

    /** Whether the everywhere-handle tip is still to be shown on the first tap on the handle. */
    public static boolean getSidebarEverywhereHandleOnclickFirst(Context context) {
        return prefs(context).getBoolean("sidebar_everywhere_handle_onclick_first", true);
    }

    /** The everywhere-handle tip has been seen, so it is not shown again. */
    public static void setSidebarEverywhereHandleOnclickFirst$1a552341(Context context) {
        putBoolean(context, "sidebar_everywhere_handle_onclick_first", false);
    }

    /** The same flag the sidebar settings read. */
    public static boolean getToucherDragHandleEnable(Context context) {
        return prefs(context).getBoolean("drag_handle_enable", false);
    }

    // ---- theme ----

    /** The applied theme; the launcher's own package while none is chosen. */
    public static String getThemePackageName(Context context) {
        return prefs(context).getString("theme_package_name", context.getPackageName());
    }

    public static void setThemePackageName(Context context, String pkg) {
        putString(context, "theme_package_name", pkg);
    }

    public static void setThemeAppName(Context context, String name) {
        putString(context, "theme_app_name", name);
    }

    /** Folder name of the applied file theme (e.g. a DIY theme), "" if none. */
    public static String getThemeFileName(Context context) {
        return prefs(context).getString("theme_file_name", "");
    }

    public static void setThemeFileName(Context context, String name) {
        putString(context, "theme_file_name", name);
    }

    /**
     * True until the colour theme screen has been opened once: then its OK applies the colour
     * theme even with nothing changed.
     */
    public static boolean getThemePackageNameColor(Context context) {
        return prefs(context).getBoolean("theme_package_name_color", true);
    }

    public static void setThemePackageNameColor(Context context) {
        putBoolean(context, "theme_package_name_color", false);
    }

    /** Which built-in themes the installed tab lists; 0 is the native theme alone. */
    public static int getThemeTabInitType(Context context) {
        return prefs(context).getInt("theme_tab_init_type", 0);
    }

    public static String getWidgetClockThemeKey(Context context) {
        return prefs(context).getString("widget_clock_theme_key", "kk_clock_theme_key_default_first");
    }

    public static void setWidgetClockThemeKey(Context context, String key) {
        putString(context, "widget_clock_theme_key", key);
    }
}
