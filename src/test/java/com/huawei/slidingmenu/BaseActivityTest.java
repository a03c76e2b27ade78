/*
 * Tests of the launcher's sliding sidebar, driven by real touch events on its SlidingMenu. start()
 * writes the sidebar preference before building the activity, so the value is in place when the
 * activity is created. Gestures are built from events 16 ms apart, and idle() advances the main
 * looper one second so settling slides finish before any assert. The scenarios are opening by an
 * edge drag, with the panel background fading in, and closing with back. They also cover having no
 * panel when the sidebar is off, the not-full-screen width, the open state surviving recreation
 * and the exit broadcast.
 */
package com.huawei.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.launcher.Launcher;
import com.huawei.slidingmenu.lib.SlidingMenu;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.huaweilauncher.nova3e.launchemfortheme.side.SidebarContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private Launcher start(boolean sidebarOn) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_enable_sidebar", sidebarOn).commit();
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** A finger put down at fromX and moved right to toX in ten steps, starting at time t. */
    private static void dragRight(View view, long t, float fromX, float toX) {
        // DOWN at t, ten moves at t+16 through t+160, then UP at t+176 at toX, all at y = 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        moveRight(view, t, fromX, toX);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    private static void moveRight(View view, long t, float fromX, float toX) {
        for (int i = 1; i <= 10; i++) {
            // Step i places x at fromX + (toX - fromX) * i / 10, so a drag from 2 to 302 passes
            // 32, 62 and so on up to 302.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, 100, 0));
        }
    }

    private static void idle() {
        // Advancing the clock one second lets the open or close slide run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aDragFromTheEdgeOpensTheSidebarAndBackClosesIt() {
        Launcher activity = start(true);
        SlidingMenu menu = activity.getSlidingMenu();
        SidebarFragment sidebar = (SidebarFragment) activity.mFrag;
        View panel = sidebar.sidebarView.getContentView();
        View content = menu.getChildAt(1);
        assertFalse(menu.isMenuShowing());

        long t = SystemClock.uptimeMillis();
        // The drag is split in two so the panel's background alpha can be checked partway: after
        // reaching 30% of the width it must still be 0.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 100, 0));
        moveRight(menu, t, 2, menu.getWidth() * 0.3f);
        assertEquals("the panel stays clear over the first half of the slide", 0, panel.getBackground().getAlpha());
        // The second half starts at t+160, so its moves run from t+176 to t+320 and the UP at
        // t+336 keeps the 16 ms spacing.
        moveRight(menu, t + 160, menu.getWidth() * 0.3f, menu.getWidth() * 0.9f);
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 336, MotionEvent.ACTION_UP, menu.getWidth() * 0.9f, 100, 0));
        idle();

        assertTrue(menu.isMenuShowing());
        // In the full-screen style the content is translated by the whole menu width, and the
        // panel background ends fully opaque at 255.
        assertEquals("full screen: the desktop slides wholly aside", menu.getWidth(), (int) content.getTranslationX());
        assertEquals(255, panel.getBackground().getAlpha());
        assertTrue("the open listener told the panel", SidebarContainerView.initialized);

        // Back returns true and closes the menu instead of finishing the launcher.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        idle();
        assertFalse(menu.isMenuShowing());
        assertEquals(0, (int) content.getTranslationX());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withTheSidebarOffThereIsNoPanelAndNoDragOpensTheMenu() {
        Launcher activity = start(false);
        SlidingMenu menu = activity.getSlidingMenu();

        assertNull(activity.mFrag);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        // With the sidebar off there is no fragment in the menu frame, and the same edge drag
        // leaves the content untranslated.
        dragRight(menu, SystemClock.uptimeMillis(), 2, menu.getWidth() * 0.9f);
        idle();
        assertFalse(menu.isMenuShowing());
        assertEquals(0, (int) menu.getChildAt(1).getTranslationX());
    }

    @Test
    public void notFullScreenStyleKeepsAStripOfTheDesktopInView() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_sidebar_style", "not full screen").commit();
        Launcher activity = start(true);
        SlidingMenu menu = activity.getSlidingMenu();

        menu.showMenu(false);
        int strip = activity.getResources().getDimensionPixelSize(R.dimen.sidebar_behind_offset);
        // Both the content translation and the menu child's width equal the menu width less the
        // behind offset.
        assertEquals(menu.getWidth() - strip, (int) menu.getChildAt(1).getTranslationX());
        assertEquals(menu.getWidth() - strip, menu.getChildAt(0).getWidth());
    }

    @Test
    public void anOpenMenuStaysOpenWhenTheActivityIsRecreated() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_enable_sidebar", true).commit();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        controller.get().getSlidingMenu().showMenu(false);

        // recreate() destroys and rebuilds the activity; the new menu is expected to come back
        // open at full width.
        controller.recreate();
        idle();

        SlidingMenu menu = controller.get().getSlidingMenu();
        assertTrue(menu.isMenuShowing());
        assertEquals(menu.getWidth(), (int) menu.getChildAt(1).getTranslationX());
    }

    @Test
    public void theExitBroadcastFinishesTheActivity() {
        Launcher activity = start(true);

        // The exit broadcast only reaches the receiver after the main looper idles.
        activity.sendBroadcast(new Intent("com.huawei.launcher.broadcast.action_exit_launcher"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
