/*
 * Checks the settings store against the app's default shared preferences. Values written by the
 * setters must survive a reload from the preferences file. Getters must give fixed defaults and
 * read the raw keys the preference screens write. The reset must keep the app's own bookkeeping
 * keys, and the ad timing must follow the stored install time. The tests rely on Robolectric
 * giving each test a fresh application whose preferences start empty.
 */
package com.huawei.launcher.setting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class SettingDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Same store that SettingData reads, as the swipe-down test shows by writing the raw key here
     * and reading it through the getter.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A new instance of the app's default preferences, loaded again from the file on disk. */
    private SharedPreferences reread() throws Exception {
        // Fails early if no setter wrote the file. The shared instance keeps values in memory, so
        // only a new instance built on the file shows they reached disk.
        File file = context.getSharedPreferencesPath(PreferenceManager.getDefaultSharedPreferencesName(context));
        assertTrue(file.exists());
        // SharedPreferencesImpl is a hidden platform class, so its (File, int) constructor is
        // reached by reflection and made accessible first.
        Constructor<?> constructor = Class.forName("android.app.SharedPreferencesImpl")
                .getDeclaredConstructor(File.class, int.class);
        constructor.setAccessible(true);
        return (SharedPreferences) constructor.newInstance(file, Context.MODE_PRIVATE);
    }

    @Test
    public void settingsOfEachTypeAreKeptAcrossANewInstanceOfThePreferences() throws Exception {
        SettingData.setNightModeEnable(context, true);
        SettingData.setNightModeStartTime(context, "22:30");
        SettingData.setNightModeEndTime(context, "7:05");
        SettingData.setDesktopIconScale(context, 1.2f);
        // A colour with the top bit set is a negative int, so reading it back checks that all 32
        // bits survive.
        SettingData.setSearchBarColor(context, 0xFF123456);
        SettingData.setHideAppsPkg(context, "a.b;c.d;");
        SettingData.setGuestureAction(context, "pref_guesture_swipe_up", "6");
        SettingData.setFolderRarelyKey(context, "42");

        // Each key read here is the raw key its setter writes to; the gesture setter writes under
        // whatever key it is given.
        SharedPreferences fresh = reread();
        assertTrue(fresh.getBoolean("pref_night_mode_enable", false));
        assertEquals("22:30", fresh.getString("pref_night_mode_start_time", null));
        assertEquals("7:05", fresh.getString("pref_night_mode_end_time", null));
        // A zero delta means the float must come back exactly as stored.
        assertEquals(1.2f, fresh.getFloat("pref_desktop_icon_scale", 0f), 0f);
        assertEquals(0xFF123456, fresh.getInt("pref_search_bar_color", 0));
        assertEquals("a.b;c.d;", fresh.getString("pref_hide_apps", null));
        assertEquals("6", fresh.getString("pref_guesture_swipe_up", null));
        assertEquals("42", fresh.getString("folder_rarely_key", null));
    }

    @Test
    public void gettersFallBackToDefaultsAndReadWhatThePreferenceScreensWrite() {
        assertEquals("", SettingData.getFolderRarelyKey(context));
        assertEquals(-1, SettingData.getGaAlreadyTrackDate(context));
        assertEquals(0, SettingData.getGuestureSwipeDown(context));
        assertEquals("20:00", SettingData.getNightModeStartTime(context));
        assertEquals("6:00", SettingData.getNightModeEndTime(context));

        // the gesture chooser stores its action under the preference key itself
        prefs().edit().putString("pref_guesture_swipe_down", "9").commit();
        // The chooser stores the action as the string 9 and the getter returns it as the int 9.
        assertEquals(9, SettingData.getGuestureSwipeDown(context));

        // the drawer colour follows the style; the custom style uses the picked colour
        SettingData.setDrawerBgColorStyle(context, "Dark");
        // Dark gives its own fixed colour. Only Custom returns the colour set through
        // setDrawerIconBgColor.
        assertEquals(0x60000000, SettingData.getDrawerBgColor(context));
        SettingData.setDrawerBgColorStyle(context, "Custom");
        SettingData.setDrawerIconBgColor(context, 0xFF00FF00);
        assertEquals(0xFF00FF00, SettingData.getDrawerBgColor(context));

        // the drawer grid follows the desktop grid until one is chosen
        SettingData.setDesktopGridRowDefault(context, 6);
        // Setting only the desktop default moves both grids to 6. An explicit drawer value of 8
        // then overrides the follow.
        assertEquals(6, SettingData.getDesktopGridRow(context));
        assertEquals(6, SettingData.getDrawerGridRow(context));
        SettingData.setDrawerGridRow(context, 8);
        assertEquals(8, SettingData.getDrawerGridRow(context));
    }

    @Test
    public void restorePrefValueClearsWhatTheUserSetButKeepsTheAppsOwnState() {
        // key_new_install, the rarely-used folder key and the tracked date must survive the reset.
        // Night mode, the pinch gesture and the hidden search bar must return to their defaults:
        // off, 0 and shown.
        prefs().edit().putBoolean("key_new_install", false).commit();
        SettingData.setNightModeEnable(context, true);
        SettingData.setGuestureAction(context, "pref_guesture_pinch_in", "3");
        SettingData.setShowSearchBar(context, false);
        SettingData.setFolderRarelyKey(context, "42");
        SettingData.setGaAlreadyTrackDate(context, 100);

        SettingData.restorePrefValue(context);

        assertFalse(SettingData.getNightModeEnable(context));
        assertEquals(0, SettingData.getGuesturePinchIn(context));
        assertTrue(SettingData.getShowSearchBar(context));
        assertEquals("42", SettingData.getFolderRarelyKey(context));
        assertEquals(100, SettingData.getGaAlreadyTrackDate(context));
        assertFalse(prefs().getBoolean("key_new_install", true));
    }

    @Test
    public void theBoostAdWaitsAnHourAfterTheInstall() {
        String key = "ad_enter_set_popup_afthour_0100";
        long now = System.currentTimeMillis();
        // The install time is in milliseconds. 59 * 60000L is 3,540,000 ms, just under an hour, so
        // no ad; 61 minutes is 3,660,000 ms, so the ad is due.
        prefs().edit().putLong("key_current_version_install_time", now - 59 * 60000L).commit();
        assertFalse(SettingData.shouldShowAd(context, key));
        prefs().edit().putLong("key_current_version_install_time", now - 61 * 60000L).commit();
        assertTrue(SettingData.shouldShowAd(context, key));
    }
}
