/*
 * Tests the desktop lock. In the pattern screen, a pattern is entered and then entered again to
 * confirm, and it is saved only when both match. With the lock on, a long click on a desktop page
 * asks for the pattern instead of entering overview, and the unlock screen's result lets the next
 * long click through. A screen-off broadcast clears the unlocked state. draw() taps the pad's dots
 * and then done, and its view lookup depends on the pad sitting at index 1 of the done button's
 * parent.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.launcher.locker.ChooseLockPattern;
import com.huawei.launcher.locker.UnlockPatternActivity;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The unlock pattern is chosen and confirmed; the locked desktop opens only with the right pattern. */
@RunWith(RobolectricTestRunner.class)
public class DesktopLockTest {

    private static void idle() {
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the pad's dots (1..9) in turn, then the done button. */
    private static void draw(Activity activity, int... dots) {
        // The done button is the standard android.R.id.button1; the dot pad is found through it.
        View done = activity.findViewById(android.R.id.button1);
        ViewGroup pad = (ViewGroup) ((ViewGroup) done.getParent()).getChildAt(1);
        for (int dot : dots) {
            // Dots are numbered 1 to 9 but stored as child indexes 0 to 8, so dot 1 is child 0.
            pad.getChildAt(dot - 1).performClick();
        }
        done.performClick();
    }

    private static Intent choosePattern(Activity from) {
        // Starts the pattern screen from the given activity and returns the intent it launched.
        ChooseLockPattern.startChooseLockActivity(from, 1102);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aPatternIsSavedOnlyWhenTheConfirmationMatches() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        LauncherSetting.showNoticesPrefDialog(setting); // "Unlock pattern" with none saved ($113)
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(ChooseLockPattern.class.getName(), intent.getComponent().getClassName());
        ChooseLockPattern choose = Robolectric.buildActivity(ChooseLockPattern.class, intent).setup().get();

        draw(choose, 1, 2, 3);
        // Three dots draw the "too short" toast.
        assertEquals(choose.getString(R.string.lock_pattern_too_short), ShadowToast.getTextOfLatestToast());
        draw(choose, 1, 2, 3, 6);
        // The second entry is the confirmation; 1, 2, 3, 5 against 1, 2, 3, 6 draws the mismatch
        // toast.
        draw(choose, 1, 2, 3, 5);
        assertEquals(choose.getString(R.string.lock_pattern_mismatch), ShadowToast.getTextOfLatestToast());
        // After the mismatch nothing is stored and the screen stays open.
        assertEquals("", SettingData.getCommonChangeUnlockPattern(choose));
        assertFalse(choose.isFinishing());

        draw(choose, 1, 2, 3, 6);
        draw(choose, 1, 2, 3, 6);
        // The saved pattern holds zero-based dot indexes, so dots 1, 2, 3, 6 become "0,1,2,5".
        assertEquals("0,1,2,5", SettingData.getCommonChangeUnlockPattern(choose));
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
    }

    @Test
    public void theLockedDesktopOpensForEditingOnlyWithTheRightPattern() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ChooseLockPattern choose = Robolectric.buildActivity(ChooseLockPattern.class, choosePattern(setting)).setup().get();
        // The same pattern twice is saved, so the lock can be switched on with a pattern set.
        draw(choose, 1, 5, 9, 8);
        draw(choose, 1, 5, 9, 8);
        // Clicking the lock preference turns the lock on.
        setting.findPreference("pref_desktop_lock_desktop").performClick(setting.getPreferenceScreen());
        assertTrue(SettingData.getDesktopLockDesktop(setting));

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        View page = launcher.mWorkspace.getChildAt(0);
        // The long click is consumed, but the lock shows a dialog instead of overview mode.
        assertTrue(launcher.onLongClick(page));
        assertFalse(launcher.mWorkspace.isInOverviewMode()); // locked: asks instead
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_title);
        assertEquals(launcher.getString(R.string.desktop_locked_title), title.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        // The dialog's positive button starts the unlock screen for a result.
        Intent ask = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(UnlockPatternActivity.class.getName(), ask.getComponent().getClassName());

        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, ask).setup().get();
        // A wrong pattern draws the "wrong" toast and keeps the unlock screen open.
        draw(unlock, 1, 5, 9, 7);
        assertEquals(unlock.getString(R.string.lock_pattern_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        draw(unlock, 1, 5, 9, 8);
        assertTrue(unlock.isFinishing());
        // Passing the unlock screen's result code and intent back to the launcher sets the
        // unlocked flag.
        shadowOf(launcher).receiveResult(ask, shadowOf(unlock).getResultCode(), shadowOf(unlock).getResultIntent());
        assertTrue(SettingData.getDesktopUnLockDesktop(launcher));

        // Once unlocked, the same long click enters overview mode.
        assertTrue(launcher.onLongClick(page));
        assertTrue(launcher.mWorkspace.isInOverviewMode());

        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)); // screen off locks it again
        idle();
        assertFalse(SettingData.getDesktopUnLockDesktop(launcher));
    }

    @Test
    public void theHelpOnAddingADesktopPageShows() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The help dialog is shown over the launcher, and its positive button dismisses it.
        DesktopScreenManagementPrefActivity.helpHowAddDesktopDialog(launcher);
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_title);
        assertEquals(launcher.getString(R.string.help_how_add_desktop_title), title.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
