/*
 * Tests of the sidebar service, which adds a handle window and a panel window through the window
 * manager. The helpers tell the two apart by whether a view is a SampleListView. Before each test
 * the handle preference is enabled, and after it the static SidebarSettings.instance is cleared.
 * Each test starts the service with create plus one start command and drives it with touches on
 * its windows or with broadcasts, idling the main looper so receivers and queued work run. The
 * scenarios cover handle visibility, the first-tap tip, opening the panel and launching a recent
 * app, the overlay broadcasts, panel width in the not-full-screen style, screen off, a left fling,
 * the preference change and teardown.
 */
package com.huawei.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchServiceTest {
    private Application app;
    private ServiceController<SwitchService> controller;
    private SwitchService service;

    @Before
    public void enableSidebar() {
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is stored before startService() creates the
        // service.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", true).commit();
    }

    @After
    public void forgetSharedState() {
        // The field is static, so without this reset a settings object built under one test's
        // preferences would be seen by the next test.
        SidebarSettings.instance = null;
    }

    private void startService() {
        // Start flags 0 and start id 1; the window helpers read from the service this creates, so
        // every test calls this before using them.
        controller = Robolectric.buildService(SwitchService.class).create().startCommand(0, 1);
        service = controller.get();
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The window-manager shadow lists the views added and not yet removed, so counts here
        // reflect the windows currently shown.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * Returns the first window that is not the panel, or null when none is shown.
     */
    private View handle() {
        for (View view : windows()) {
            if (!(view instanceof SampleListView)) {
                return view;
            }
        }
        return null;
    }

    private SampleListView panel() {
        for (View view : windows()) {
            if (view instanceof SampleListView) {
                return (SampleListView) view;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, long time) {
        long down = SystemClock.uptimeMillis();
        // obtain(downTime, eventTime, action, x, y, metaState) with y fixed at 100; time is the
        // simulated age of the event, so a tap is sent as a DOWN at 0 ms and an UP at 50 ms.
        MotionEvent event = MotionEvent.obtain(down, down + time, action, x, 100, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled right after dispatch, so a view that kept it would read a reused
        // object.
        event.recycle();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers run only when the main looper idles, so each broadcast is followed by an idle
        // before any assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An installed app with a launcher activity, used a minute ago. */
    private void installUsedApp(String pkg) {
        // The package is installed with a main activity and a MAIN/LAUNCHER filter so a
        // launcher-activity query finds it. Its usage stats span one hour (3600000 ms) back, with
        // last use one minute (60000 ms) ago and ten minutes (600000 ms) in the foreground.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(now - 3600000).setLastTimeStamp(now - 60000)
                        .setLastTimeUsed(now - 60000).setTotalTimeInForeground(600000).build());
    }

    @Test
    public void anEnabledSidebarServiceShowsItsHandle() {
        startService();
        assertNotNull(handle());
        // Exactly one window means the handle is shown and no panel was added at start.
        assertEquals(1, windows().size());
    }

    @Test
    public void aDisabledHandleIsNotShown() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", false).commit();
        startService();
        assertEquals(0, windows().size());
    }

    @Test
    public void theFirstTapShowsTheTipThenTheHandleOpensThePanelAndAnAppInItStarts() {
        installUsedApp("com.example.mail");
        startService();
        View handle = handle();
        // First tap: instead of opening the panel, the service starts the tip activity, and
        // because it starts it from a non-activity context the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        touch(handle, MotionEvent.ACTION_DOWN, 5, 0);
        touch(handle, MotionEvent.ACTION_UP, 5, 50);
        assertEquals(null, panel());
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(SidebarEverywhereHandleOnclickDialog.class.getName(), tip.getComponent().getClassName());
        assertTrue((tip.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Clicking got-it stores the first-tap preference as false, which is what lets the second
        // tap open the panel.
        Robolectric.buildActivity(SidebarEverywhereHandleOnclickDialog.class, tip).setup().get()
                .findViewById(R.id.everywhere_handle_onclick_got_it).performClick();

        touch(handle, MotionEvent.ACTION_DOWN, 5, 0);
        touch(handle, MotionEvent.ACTION_UP, 5, 50);
        // The second tap starts no activity and adds the panel, and the handle stays in place but
        // becomes invisible.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        SampleListView panel = panel();
        assertNotNull(panel);
        assertEquals(View.INVISIBLE, handle.getVisibility());

        LinearLayout recent = (LinearLayout) panel.findViewById(R.id.sidebar_recent_list);
        // One child, matching the one used app installed at the start of this test.
        assertEquals(1, recent.getChildCount());
        recent.getChildAt(0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.mail", started.getComponent().getPackageName());
        // The panel is removed and the handle shown again only after the idle, so that step is
        // expected to run from the looper queue, not inside the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, panel());
        assertEquals(View.VISIBLE, handle.getVisibility());
    }

    @Test
    public void toggleAndHideBroadcastsAct() {
        startService();
        // Two toggles open and then close the panel; show and hide act directly; the handle
        // broadcasts remove and re-add the handle window.
        broadcast("com.huawei.launcher.toucher.ACTION_TOGGLE_OVERLAY");
        assertNotNull(panel());
        broadcast("com.huawei.launcher.toucher.ACTION_TOGGLE_OVERLAY");
        assertEquals(null, panel());
        broadcast("com.huawei.launcher.toucher.ACTION_SHOW_OVERLAY");
        assertNotNull(panel());
        broadcast("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY");
        assertEquals(null, panel());
        broadcast("com.huawei.launcher.toucher.ACTION_HANDLE_HIDE");
        assertEquals(null, handle());
        broadcast("com.huawei.launcher.toucher.ACTION_HANDLE_SHOW");
        assertNotNull(handle());
    }

    @Test
    public void theNotFullScreenStyleLeavesAStripOfTheDesktopBesideThePanel() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_sidebar_style", "not full screen").commit();
        startService();
        broadcast("com.huawei.launcher.toucher.ACTION_SHOW_OVERLAY");
        // The panel is the display width less the behind offset, so a 480 px display with a 60 px
        // offset would give a 420 px panel.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels
                - app.getResources().getDimensionPixelSize(R.dimen.sidebar_behind_offset), panel().getLayoutParams().width);
    }

    @Test
    public void screenOffHidesThePanel() {
        startService();
        broadcast("com.huawei.launcher.toucher.ACTION_SHOW_OVERLAY");
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(null, panel());
    }

    @Test
    public void aFlingToTheLeftOnThePanelHidesIt() {
        startService();
        broadcast("com.huawei.launcher.toucher.ACTION_SHOW_OVERLAY");
        SampleListView panel = panel();
        // The finger moves left from 300 to 240 in 20 ms and then to 150 at 40 ms, which is 150 px
        // in 40 ms; the idle lets the hide run.
        touch(panel, MotionEvent.ACTION_DOWN, 300, 0);
        touch(panel, MotionEvent.ACTION_MOVE, 240, 20);
        touch(panel, MotionEvent.ACTION_UP, 150, 40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, panel());
    }

    @Test
    public void turningTheHandleOffInSettingsRemovesIt() {
        startService();
        // Only a preference change happens here, so the service must be listening for it; the idle
        // lets the change be applied.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", false).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, handle());
    }

    @Test
    public void stoppingTheServiceRemovesItsWindowsAndReceiver() {
        startService();
        broadcast("com.huawei.launcher.toucher.ACTION_SHOW_OVERLAY");
        // After destroy, a show broadcast must add nothing, and no registered receiver may still
        // be a SwitchService$RecentsReceiver.
        controller.destroy();
        assertEquals(0, windows().size());
        broadcast("com.huawei.launcher.toucher.ACTION_SHOW_OVERLAY");
        assertEquals(0, windows().size());
        assertFalse(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof SwitchService$RecentsReceiver));
    }
}
