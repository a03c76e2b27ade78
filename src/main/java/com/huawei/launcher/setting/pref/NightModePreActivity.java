/*
 * Shows the launcher's night mode settings screen and turns the user's schedule choice into stored
 * settings. onCreate reads the stored enable flag once into mNightMode, which then picks the
 * activity theme, the time picker theme and the list colours, and fills the schedule preference
 * summary from SettingData. The change listener handles the never, auto, custom and always
 * choices. For custom, a start time dialog opens an end time dialog from its own callback, and
 * mTimeBuilder collects the "start-end" summary between the two. Most paths end by writing to
 * SettingData and restarting the activity without animation, so the theme and summary are read
 * again.
 */
package com.huawei.launcher.setting.pref;

import android.app.ActionBar;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TimePicker;

import com.huawei.launcher.Utilities;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.setting.sub.IconListPreference;
import com.huawei.launcher.util.UIUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class NightModePreActivity extends PreferenceActivity {

    /**
     * 夜晚模式
     */
    boolean mNightMode = false;

    /**
     * 夜晚模式Preference
     */
    IconListPreference pref_night_mode_schedule = null;

    /**
     * 时间开关Builder
     */
    StringBuilder mTimeBuilder;

    /**
     * Order matters here: the theme is set before addPreferencesFromResource inflates the
     * preferences, and the schedule summary is filled before the listener is attached, so the
     * first display reflects what SettingData stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 夜晚模式
        mNightMode = SettingData.getNightModeEnable(this);

        // 是否是夜晚模式
        if (mNightMode) {
            setTheme(R.style.SettingNightTheme);
        }

        // 从资源加载布局preference
        addPreferencesFromResource(R.xml.night_mode_preferences);

        // 定时
        pref_night_mode_schedule = (IconListPreference) findPreference("pref_night_mode_schedule");
        // Only auto and custom get a time range as summary. Auto always shows the fixed
        // 20:00-6:00. Custom shows the stored start and end joined by a dash, e.g. "21:30-7:00".
        // For any other stored value the summary from the XML stays.
        if (null != pref_night_mode_schedule) {
            if (null != pref_night_mode_schedule) {
                // 从系统中获取定时器时间模式
                String strSchedule = SettingData.getNightModeSchedule(this);

                // 值为自动时间
                if (TextUtils.equals(strSchedule, getResources().getString(R.string.night_mode_schedule_auto))) {
                    pref_night_mode_schedule.setSummary("20:00-6:00");
                } else if (TextUtils.equals(strSchedule, getResources().getString(R.string.night_mode_schedule_custom))) {
                    String startTime = SettingData.getNightModeStartTime(this);
                    String endTime = SettingData.getNightModeEndTime(this);
                    pref_night_mode_schedule.setSummary(startTime + "-" + endTime);
                }
            }

            // 开关切换后 设置preference中的content值
            pref_night_mode_schedule.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Every branch returns false, so the preference framework never stores newValue
                // itself. Each branch writes the choice through setValue and SettingData instead.
                // Values that are not Strings fall through and change nothing.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String value;
                    if (newValue instanceof String) {
                        value = (String) newValue;
                        // 永不开启
                        if (TextUtils.equals(value, getResources().getString(R.string.night_mode_schedule_never))) {
                            // 结束当前activity进行刷新
                            finish();
                            // Restarting with the same intent and no transition rebuilds the
                            // screen, so onCreate picks the theme again from the enable flag.
                            // finish does not stop this method, so the writes that follow in this
                            // branch still run.
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);

                            // 重置夜晚模式开关
                            SettingData.setNightModeEnable(NightModePreActivity.this, false);

                            // With value equal to never this test is false, so the else branch
                            // stores never as both the schedule value and the summary.
                            if (TextUtils.equals(value, getResources().getString(R.string.night_mode_schedule_auto))) {
                                pref_night_mode_schedule.setValue(value);
                                pref_night_mode_schedule.setSummary("20:00-6:00");
                                SettingData.setNightModeSchedule(NightModePreActivity.this, value);

                                SettingData.setNightModeStartTime(NightModePreActivity.this, "20:00");
                                SettingData.setNightModeEndTime(NightModePreActivity.this, "6:00");
                            } else {
                                pref_night_mode_schedule.setValue(value);
                                pref_night_mode_schedule.setSummary(value);
                                SettingData.setNightModeSchedule(NightModePreActivity.this, value);
                            }
                        }
                        // 自动时间
                        else if (TextUtils.equals(value, getResources().getString(R.string.night_mode_schedule_auto))) {
                            // Choosing auto always resets the custom times to 20:00 and 6:00, so a
                            // later custom choice opens its pickers at those times.
                            if (TextUtils.equals(value, getResources().getString(R.string.night_mode_schedule_auto))) {
                                pref_night_mode_schedule.setValue(value);
                                pref_night_mode_schedule.setSummary("20:00-6:00");
                                SettingData.setNightModeSchedule(NightModePreActivity.this, value);

                                SettingData.setNightModeStartTime(NightModePreActivity.this, "20:00");
                                SettingData.setNightModeEndTime(NightModePreActivity.this, "6:00");
                            } else {
                                pref_night_mode_schedule.setValue(value);
                                pref_night_mode_schedule.setSummary(value);
                                SettingData.setNightModeSchedule(NightModePreActivity.this, value);
                            }

                            // The enable flag is recomputed from Utilities.isTime only after the
                            // new times are saved, so it follows the schedule just chosen rather
                            // than the old one.
                            boolean twilight = Utilities.isTime(NightModePreActivity.this);
                            if (twilight) {
                                SettingData.setNightModeEnable(NightModePreActivity.this, true);
                            } else {
                                SettingData.setNightModeEnable(NightModePreActivity.this, false);
                            }

                            // 结束当前activity进行刷新
                            finish();
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                        // 自定义
                        else if (TextUtils.equals(value, getResources().getString(R.string.night_mode_schedule_custom))) {
                            String startTime = SettingData.getNightModeStartTime(NightModePreActivity.this);
                            // Stored times must be an hour and a minute split by a colon. For
                            // example, "20:00" gives hour 20 and minute 0, which become the start
                            // picker's initial time.
                            String[] timTemps = startTime.split(":");
                            int hour = Integer.valueOf(timTemps[0]);
                            int minute = Integer.valueOf(timTemps[1]);

                            // 重置Builder
                            if (null == mTimeBuilder) {
                                mTimeBuilder = new StringBuilder();
                            }
                            // The builder is emptied in place, so text left from an earlier custom
                            // pick does not leak into this summary.
                            mTimeBuilder.replace(0, mTimeBuilder.toString().length(), "");

                            // 开始时间弹窗
                            int mode = mNightMode ? TimePickerDialog.THEME_HOLO_DARK : TimePickerDialog.THEME_HOLO_LIGHT;
                            // The end picker is created and shown only from inside this callback.
                            // So the start time is saved and appended to mTimeBuilder before the
                            // user chooses the end.
                            TimePickerDialog startTimePicker = new TimePickerDialog(NightModePreActivity.this, mode, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                    String timeStr;

                                    // Minutes below ten are padded by hand, so hour 7 and minute 5
                                    // become "7:05". The hour is never padded. Minutes from 10 up
                                    // go through the night_mode_start_time format string instead.
                                    if (minute >= 0 && minute <= 9) {
                                        timeStr = "0" + minute;
                                        timeStr = hourOfDay + ":" + timeStr;
                                    } else {
                                        timeStr = String.format(getResources().getString(R.string.night_mode_start_time), hourOfDay, minute);
                                    }
                                    // After these two appends the builder holds e.g. "7:05-",
                                    // waiting for the end time.
                                    mTimeBuilder.append(timeStr);
                                    mTimeBuilder.append("-");

                                    // 保存开始时间
                                    SettingData.setNightModeStartTime(NightModePreActivity.this, timeStr);

                                    // 读取结束时间
                                    String endTime = SettingData.getNightModeEndTime(NightModePreActivity.this);
                                    String[] timeTemps
                                            = endTime.split(":");
                                    // The end picker opens at the stored end time, e.g. "6:00"
                                    // gives 6 and 0.
                                    int endHour = Integer.valueOf(timeTemps[0]);
                                    int endMinute = Integer.valueOf(timeTemps[1]);

                                    // 结束时间弹窗
                                    int mode = mNightMode ? TimePickerDialog.THEME_HOLO_DARK : TimePickerDialog.THEME_HOLO_LIGHT;
                                    TimePickerDialog endTimePicker = new TimePickerDialog(NightModePreActivity.this, mode, new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                            String timeStr;

                                            // Same formatting rule as the start time: minutes 0 to
                                            // 9 are padded by hand, the rest use the format
                                            // string.
                                            if (minute >= 0 && minute <= 9) {
                                                timeStr = "0" + minute;
                                                timeStr = hourOfDay + ":" + timeStr;
                                            } else {
                                                timeStr = String.format(getResources().getString(R.string.night_mode_start_time), hourOfDay, minute);
                                            }

                                            // 保存结束时间
                                            SettingData.setNightModeEndTime(NightModePreActivity.this, timeStr);

                                            if (null != pref_night_mode_schedule) {
                                                if (null != mTimeBuilder) {
                                                    // This completes the summary, e.g. "7:05-6:30". Only
                                                    // now is the schedule marked as custom, so
                                                    // cancelling either dialog keeps the schedule value
                                                    // stored before.
                                                    mTimeBuilder.append(timeStr);
                                                    String summary = getResources().getString(R.string.night_mode_schedule_custom);
                                                    pref_night_mode_schedule.setValue(summary);
                                                    pref_night_mode_schedule.setSummary(mTimeBuilder.toString());
                                                    SettingData.setNightModeSchedule(NightModePreActivity.this, summary);

                                                    // The flag is recomputed only after both times are
                                                    // stored, so it reflects the full new range.
                                                    boolean twilight = Utilities.isTime(NightModePreActivity.this);
                                                    if (twilight) {
                                                        SettingData.setNightModeEnable(NightModePreActivity.this, true);
                                                    } else {
                                                        SettingData.setNightModeEnable(NightModePreActivity.this, false);
                                                    }
                                                }
                                            }

                                            // 结束当前activity进行刷新
                                            finish();

                                            // The restart shows the new summary and applies the
                                            // theme for the recomputed flag.
                                            startActivity(getIntent());

                                            overridePendingTransition(0, 0);
                                        }
                                    }, endHour, endMinute, true);

                                    // When the end picker is cancelled, the start time has already
                                    // been saved. The preference value is set back from the stored
                                    // schedule, and the fixed range summary is restored when that
                                    // schedule is auto.
                                    endTimePicker.setButton(
                                            DialogInterface.BUTTON_NEGATIVE,
                                            getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                        if (null != pref_night_mode_schedule) {
                                                            String timeValue = SettingData.getNightModeSchedule(NightModePreActivity.this);
                                                            pref_night_mode_schedule.setValue(timeValue);

                                                            if (TextUtils.equals(timeValue,
                                                                    getResources().getString(R.string.night_mode_schedule_auto))) {
                                                                pref_night_mode_schedule.setSummary("20:00-6:00");
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                    endTimePicker.show();
                                }
                            }, hour, minute, true);

                            // When the start picker is cancelled, nothing from this custom flow
                            // has been saved yet. Only the preference value is reset from the
                            // stored schedule, plus the auto summary when it applies.
                            startTimePicker.setButton(
                                    DialogInterface.BUTTON_NEGATIVE,
                                    getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                if (null != pref_night_mode_schedule) {
                                                    String timeValue = SettingData.getNightModeSchedule(NightModePreActivity.this);
                                                    pref_night_mode_schedule.setValue(timeValue);

                                                    if (TextUtils.equals(timeValue,
                                                            getResources().getString(R.string.night_mode_schedule_auto))) {
                                                        pref_night_mode_schedule.setSummary("20:00-6:00");
                                                    }
                                                }
                                            }
                                        }
                                    });
                            // The start picker is shown first. The rest of the custom flow runs in
                            // dialog callbacks after this listener has already returned false.
                            startTimePicker.show();
                        }
                        // 总是开启
                        else if (TextUtils.equals(value, getResources().getString(R.string.night_mode_schedule_always))) {

                            // Always turns the flag on before storing the schedule. Because value
                            // is never auto here, the else branch stores always as both value and
                            // summary.
                            SettingData.setNightModeEnable(NightModePreActivity.this, true);

                            if (TextUtils.equals(value, getResources().getString(R.string.night_mode_schedule_auto))) {
                                pref_night_mode_schedule.setValue(value);
                                pref_night_mode_schedule.setSummary("20:00-6:00");
                                SettingData.setNightModeSchedule(NightModePreActivity.this, value);

                                SettingData.setNightModeStartTime(NightModePreActivity.this, "20:00");
                                SettingData.setNightModeEndTime(NightModePreActivity.this, "6:00");
                            } else {
                                pref_night_mode_schedule.setValue(value);
                                pref_night_mode_schedule.setSummary(value);
                                SettingData.setNightModeSchedule(NightModePreActivity.this, value);
                            }
                            // 结束当前activity进行刷新
                            finish();
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }

                    return false;
                }
            });
        }

        // ActionBar
        ActionBar actionbar = getActionBar();
        // The up arrow is shown without the app icon. onOptionsItemSelected handles the resulting
        // home item.
        if (null != actionbar) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(false);
        }

        // ListView
        ListView listView = getListView();
        if (null != listView) {
            // Left and right padding are removed so rows span the full width. Top and bottom
            // padding are kept.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());

            // 夜晚模式
            // 设置列表为深色
            if (mNightMode) {
                // Dark divider and background colours are set only in night mode. Otherwise the
                // theme's list colours stand.
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The status bar is coloured when the menu is created, after the action bar exists, and
        // the action bar's height is passed to UIUtil.
        UIUtil.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.setting_primary_color),
                getActionBar().getHeight());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up/home item closes this screen. Any other item goes to the default handling.
        boolean handled = true;
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
