/*
 * Checks that startGestureAction reads the action chosen for a gesture from the default shared
 * preferences and carries it out. An action code and its string are stored under the double-tap
 * keys. Code 6 starts the app named by package and class, code 7 starts an intent parsed from its
 * URI form, and code 2 opens the system settings. With nothing stored, no activity starts.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureActionUtilTest {
    /**
     * The gesture id passed to startGestureAction; it selects the double-tap preference keys
     * written below.
     */
    private static final int DOUBLE_TAP = 7;
    private Activity launcher;

    @Before
    public void setUp() {
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What the gesture chooser stores for the double tap. */
    private void chooseForDoubleTap(String action, String chosen) {
        // The action code goes under the first key and its argument under the second; for an app,
        // the first two semicolon-separated fields are read as package and class.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_guesture_desktop_double_tap", action)
                .putString("pref_guesture_desktop_double_tap_string", chosen).commit();
    }

    @Test
    public void aDoubleTapStartsTheAppChosenForIt() {
        chooseForDoubleTap("6", "com.mail;com.mail.Inbox;Mail;");
        GestureActionUtil.startGestureAction(DOUBLE_TAP, launcher);
        assertEquals(new ComponentName("com.mail", "com.mail.Inbox"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void theChosenShortcutOrTheSystemSettingsOpenAndNoActionDoesNothing() {
        // Robolectric starts each test with empty preferences, so nothing is chosen yet.
        GestureActionUtil.startGestureAction(DOUBLE_TAP, launcher);
        assertNull("nothing chosen", shadowOf(launcher).getNextStartedActivity());

        // Each getNextStartedActivity call takes the next intent off the queue, so each check sees
        // only the start caused by the call just before it.
        chooseForDoubleTap("7", "intent:#Intent;action=android.intent.action.DIAL;end");
        GestureActionUtil.startGestureAction(DOUBLE_TAP, launcher);
        assertEquals("android.intent.action.DIAL", shadowOf(launcher).getNextStartedActivity().getAction());

        chooseForDoubleTap("2", "");
        GestureActionUtil.startGestureAction(DOUBLE_TAP, launcher);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
