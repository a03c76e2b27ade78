/*
 * Tests of two sidebar activities: the one-time tip dialog and the main activity. For the tip,
 * they check that the static isShowing flag is set while it is up, that its got-it button finishes
 * it and stores false under the first-tap preference key, and that pausing it finishes it and
 * clears the flag. For the main activity, they check that pausing sends the hide-overlay
 * broadcast. They also check that the finish broadcast finishes it and sets finishRequested, and
 * that destroying it clears that flag again.
 */
package com.huawei.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SidebarActivitiesTest {

    @Test
    public void gotItRemembersTheTipAndCloses() {
        ActivityController<SidebarEverywhereHandleOnclickDialog> controller =
                Robolectric.buildActivity(SidebarEverywhereHandleOnclickDialog.class).setup();
        SidebarEverywhereHandleOnclickDialog dialog = controller.get();
        // isShowing is read from the class, not from the instance, so it reflects whichever tip
        // instance last changed it.
        assertTrue(SidebarEverywhereHandleOnclickDialog.isShowing);
        dialog.findViewById(R.id.everywhere_handle_onclick_got_it).performClick();
        assertTrue(dialog.isFinishing());
        // The default is true, so the assertion only passes if the click wrote false under this
        // key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(dialog)
                .getBoolean("sidebar_everywhere_handle_onclick_first", true));
    }

    @Test
    public void theTipClosesWhenItLosesTheForeground() {
        ActivityController<SidebarEverywhereHandleOnclickDialog> controller =
                Robolectric.buildActivity(SidebarEverywhereHandleOnclickDialog.class).setup();
        controller.pause();
        assertTrue(controller.get().isFinishing());
        assertFalse(SidebarEverywhereHandleOnclickDialog.isShowing);
    }

    @Test
    public void mainActivityHidesTheOverlayWhenPausedAndFinishesOnRequest() {
        ActivityController<SidebarMainActivity> controller = Robolectric.buildActivity(SidebarMainActivity.class).setup();
        controller.pause();
        // The shadow application records every broadcast sent, so the last entry is the one sent
        // by pause().
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY", sent.get(sent.size() - 1).getAction());
        controller.resume();
        // The finish broadcast reaches receivers only when the main looper idles, so the finishing
        // checks follow the idle.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("org.omnirom.omniswitch.ACTION_FINISH_ACTIVITY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertTrue(controller.get().finishRequested);
        controller.pause().stop().destroy();
        // Destroying the activity is expected to reset finishRequested even though it was set by
        // the broadcast.
        assertFalse(controller.get().finishRequested);
    }
}
