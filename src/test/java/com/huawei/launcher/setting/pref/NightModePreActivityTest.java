/*
 * Drives the night mode screen through its schedule list and time pickers and reads the results
 * from SettingData. A schedule is chosen by calling the list preference's change listener with the
 * chosen value's string. Times are set on the newest time picker dialog, so the tests rely on the
 * screen opening the start picker first and then the end picker. For the auto and custom
 * schedules, the enabled flag is compared with Utilities.isTime, not with a fixed value.
 */
package com.huawei.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.huawei.launcher.Utilities;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.setting.sub.IconListPreference;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NightModePreActivityTest {

    private static NightModePreActivity open() {
        return Robolectric.buildActivity(NightModePreActivity.class).setup().get();
    }

    /** Picks a schedule as the list dialog does: the change listener decides what is stored. */
    private static void choose(NightModePreActivity activity, int valueId) {
        IconListPreference schedule = (IconListPreference) activity.findPreference("pref_night_mode_schedule");
        Preference.OnPreferenceChangeListener listener = schedule.getOnPreferenceChangeListener();
        // The value is the resource string itself, so the test does not depend on the order of the
        // list's entries.
        listener.onPreferenceChange(schedule, activity.getString(valueId));
    }

    private static void setTime(int hour, int minute) {
        // Each call sets and confirms whichever picker is on top, so calling it twice fills the
        // start time and then the end time.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is stored without padding and the minute with two digits: 7 and 5 become 7:05.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void eachScheduleChoiceIsStored() {
        NightModePreActivity activity = open();
        choose(activity, R.string.night_mode_schedule_always);
        assertEquals(activity.getString(R.string.night_mode_schedule_always), SettingData.getNightModeSchedule(activity));
        assertTrue(SettingData.getNightModeEnable(activity));

        choose(activity, R.string.night_mode_schedule_never);
        assertEquals(activity.getString(R.string.night_mode_schedule_never), SettingData.getNightModeSchedule(activity));
        assertFalse(SettingData.getNightModeEnable(activity));

        choose(activity, R.string.night_mode_schedule_auto);
        assertEquals(activity.getString(R.string.night_mode_schedule_auto), SettingData.getNightModeSchedule(activity));
        // Auto sets these fixed hours whatever was saved before.
        assertEquals("20:00", SettingData.getNightModeStartTime(activity));
        assertEquals("6:00", SettingData.getNightModeEndTime(activity));
        // on or off as the clock says
        assertEquals(Utilities.isTime(activity), SettingData.getNightModeEnable(activity));
    }

    @Test
    public void customTimesFromTheTwoPickersAreStored() {
        NightModePreActivity activity = open();
        choose(activity, R.string.night_mode_schedule_custom);
        setTime(22, 30);
        setTime(7, 5);

        assertEquals("22:30", SettingData.getNightModeStartTime(activity));
        assertEquals("7:05", SettingData.getNightModeEndTime(activity));
        assertEquals(activity.getString(R.string.night_mode_schedule_custom), SettingData.getNightModeSchedule(activity));
        // The summary joins the start and end times with a dash.
        assertEquals("22:30-7:05", activity.findPreference("pref_night_mode_schedule").getSummary().toString());
        assertEquals(Utilities.isTime(activity), SettingData.getNightModeEnable(activity));
    }

    @Test
    public void cancellingTheEndPickerKeepsTheOldSchedule() {
        NightModePreActivity activity = open();
        // Always is saved first and the screen reopened, so the schedule in place before the
        // custom attempt is known.
        choose(activity, R.string.night_mode_schedule_always);
        activity = open();
        choose(activity, R.string.night_mode_schedule_custom);
        setTime(21, 0);
        // button2 is the dialog's negative button. Cancelling the end picker keeps the schedule at
        // always, yet the start time chosen before it, 21:00, is already stored.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();

        assertEquals(activity.getString(R.string.night_mode_schedule_always), SettingData.getNightModeSchedule(activity));
        assertEquals("21:00", SettingData.getNightModeStartTime(activity));
    }
}
