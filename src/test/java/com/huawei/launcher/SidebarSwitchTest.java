/*
 * Checks the two sidebar preferences and how the Launcher follows them under Robolectric. The
 * handle switch stays disabled until the sidebar switch is on, and the service starts only once
 * both are on and stops when either goes off, read from the application shadow's started and
 * stopped service queues. The second test changes the stored sidebar preference while the Launcher
 * is paused and checks that resuming builds the sidebar, seen through the static
 * BaseActivity.isSideBar flag.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.huawei.sidebar.SwitchService;
import com.huawei.slidingmenu.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The sidebar switches in settings start and stop the sidebar service; the home screen follows them. */
@RunWith(RobolectricTestRunner.class)
public class SidebarSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Presses the preference by key, then idles the main looper so the work its listener posts
     * runs before the asserts.
     */
    private static void click(LauncherSetting setting, String key) {
        setting.findPreference(key).performClick(setting.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enablingTheSidebarAndItsHandleStartsTheServiceAndDisablingStopsIt() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        assertFalse(setting.findPreference("drag_handle_enable").isEnabled()); // needs the sidebar
        click(setting, "pref_desktop_enable_sidebar");
        // The started-service queue is still empty: the sidebar switch alone starts nothing while
        // the handle is off.
        assertNull(shadowOf(app).getNextStartedService()); // the handle is still off

        click(setting, "drag_handle_enable");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SwitchService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.huawei.launcher.LauncherService.ACTION_SIDEBAR", started.getAction());
        // The handle switch also stores its state under its own key in the default shared
        // preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("drag_handle_enable", false));

        click(setting, "drag_handle_enable");
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(SwitchService.class.getName(), stopped.getComponent().getClassName());

        click(setting, "drag_handle_enable");
        // Takes the start from turning the handle on again off the queue, so it is not left for a
        // later read.
        shadowOf(app).getNextStartedService();
        click(setting, "pref_desktop_enable_sidebar"); // turning the sidebar off stops the service too
        assertEquals(SwitchService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theHomeScreenBuildsItsSidebarWhenTheSwitchWasTurnedOnWhileAway() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        assertFalse(BaseActivity.isSideBar);
        controller.pause();
        // commit writes at once, so the value is in place before resume reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_enable_sidebar", true).commit();
        controller.resume();
        // Lets work posted during resume run before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseActivity.isSideBar);
    }
}
