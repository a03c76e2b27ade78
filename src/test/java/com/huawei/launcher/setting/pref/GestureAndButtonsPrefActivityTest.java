/*
 * Checks the gestures settings screen end to end: summaries built from the stored action, the
 * click that opens the gesture chooser, running a stored action as the home screen would, and a
 * premium gesture that stays locked. Values are written straight into default preferences, in the
 * format the chooser saves, before the activity is built. The screen therefore reads them while
 * setting up.
 */
package com.huawei.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.huawei.launcher.util.GestureActionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureAndButtonsPrefActivityTest {

    /**
     * Clicks as a tap on the screen would, then runs pending main-thread work so that any activity
     * start queued by the click is recorded.
     */
    private static void click(GestureAndButtonsPrefActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        preference.performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeDownAppChoiceIsShownAndRunOnTheHomeScreen() {
        // what AppChooserActivity stores when an app is picked for swipe down
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_swipe_down", "6")
                .putString("pref_guesture_swipe_down_string", "com.example.mail;com.example.mail.Main;Mail;").commit();
        GestureAndButtonsPrefActivity activity = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        // With action 6, the summary is the label taken from the third field of the stored app
        // string.
        assertEquals("Mail", activity.findPreference("pref_guesture_swipe_down").getSummary().toString());

        // the click opens the chooser for this key
        click(activity, "pref_guesture_swipe_down");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.launcher.gesture.AppChooserActivity", chooser.getComponent().getClassName());
        assertEquals("pref_guesture_swipe_down", chooser.getStringExtra("preference_key"));

        // the desktop's swipe down (gesture 2) starts the chosen app
        GestureActionUtil.startGestureAction(2, activity);
        // The start may go through the application context or through the activity, so both are
        // checked before asserting that one intent was recorded.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        // The component comes from the first two fields of the stored app string.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), started.getComponent());
    }

    @Test
    public void actionChoiceShowsTheActionName() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_swipe_up", "2").commit();
        GestureAndButtonsPrefActivity activity = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        // A plain action number such as 2 is shown by its action name, not its number.
        assertEquals("System settings", activity.findPreference("pref_guesture_swipe_up").getSummary().toString());
    }

    @Test
    public void premiumGestureStaysLockedWithoutThePaidKey() {
        GestureAndButtonsPrefActivity activity = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        // Without the paid key the click must start nothing, not even the chooser.
        click(activity, "pref_guesture_pinch_in");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
