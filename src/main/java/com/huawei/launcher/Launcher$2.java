/*
 * Updates usage counters kept in SettingData and reports the previous day's totals through
 * EventReporter. From a stored first-run day and hour it computes the hours elapsed and sets the
 * one-day and seven-day retention flags once 24 and 168 hours have passed. When the day of year
 * differs from the last tracked day, it reports the daily counts of opened apps, open times,
 * installs, uninstalls, folder opens and desktop and drawer folder numbers, resetting each stored
 * counter after reading it. Each run ends by posting mGAEveryDayRunnable on mGAEveryDayHandler
 * three hours later.
 */
package com.huawei.launcher;

import android.content.Context;

import com.huawei.http.EventReporter;
import com.huawei.launcher.setting.data.SettingData;

import java.util.Calendar;

final class Launcher$2 implements Runnable {
    final Launcher launcher;

    Launcher$2(final Launcher panel) {
        this.launcher = panel;
    }

    @Override
    public final void run() {
        final Calendar calendar = Calendar.getInstance();
        final Context context = this.launcher;
        // The expected value has three ';'-separated fields: day of year, hour of day, and a tag.
        final String gaFirstRunDayAndHour = SettingData.getGaFirstRunDayAndHour(context);
        if (gaFirstRunDayAndHour != null && !gaFirstRunDayAndHour.isEmpty()) {
            final boolean gaIsOneDayRetentionSent = SettingData.getGaIsOneDayRetentionSent(context);
            final boolean gaIsSevendayRetentionSent = SettingData.getGaIsSevendayRetentionSent(context);
            // Skipped once both retention flags are set, so the stored first-run value is no
            // longer parsed.
            if (!gaIsOneDayRetentionSent || !gaIsSevendayRetentionSent) {
                final String[] fields = gaFirstRunDayAndHour.split(";");
                // The third field is only checked for presence and is never read.
                if (fields.length == 3 && fields[0] != null && !fields[0].isEmpty() && fields[1] != null && !fields[1].isEmpty() && fields[2] != null && !fields[2].isEmpty()) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric field, which
                    // stops this run before the daily report and the rescheduling.
                    final int firstRunDay = Integer.parseInt(fields[0]);
                    final int firstRunHour = Integer.parseInt(fields[1]);
                    final int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                    int adjustedDay;
                    // A smaller day than the first-run day is read as the next year: first run on
                    // day 360 at hour 20 and now day 1 at hour 8 gives (366 - 360) * 24 + 8 - 20 =
                    // 132 hours.
                    if (dayOfYear - firstRunDay < 0) {
                        adjustedDay = dayOfYear + 365;
                    }
                    else {
                        adjustedDay = dayOfYear;
                    }
                    final int hoursSinceFirstRun = (adjustedDay - firstRunDay) * 24 + calendar.get(Calendar.HOUR_OF_DAY) - firstRunHour;
                    // Each flag is set at most once; no event is sent from this block.
                    if (!gaIsOneDayRetentionSent && hoursSinceFirstRun >= 24) {
                        SettingData.setGaIsOneDayRetentionSent(context, true);
                    }
                    if (!gaIsSevendayRetentionSent && hoursSinceFirstRun >= 168) {
                        SettingData.setGaIsSevendayRetentionSent(context, true);
                    }
                }
            }
        }
        final int today = calendar.get(Calendar.DAY_OF_YEAR);
        final int gaAlreadyTrackDate = SettingData.getGaAlreadyTrackDate(context);
        // -1 means no day is tracked yet, so today is stored without reporting anything.
        if (gaAlreadyTrackDate == -1) {
            SettingData.setGaAlreadyTrackDate(context, today);
        }
        else if (today != gaAlreadyTrackDate) {
            SettingData.setGaAlreadyTrackDate(context, today);
            // Each counter is read and reported before it is reset, so the report covers the days
            // since the last tracked date.
            EventReporter.reportEventWithType(this.launcher.getApplicationContext(), "everydayOpenAppNumber", SettingData.getGaOnedayOpenappNum(context) + "");
            SettingData.setGaOnedayOpenappNumString(context, "");
            SettingData.setGaOnedayOpenappNum(context, 0);
            // Open times are rounded down to a multiple of ten before reporting: 37 is sent as 30.
            EventReporter.reportEventWithType(this.launcher.getApplicationContext(), "everydayOpenAppTimes", SettingData.getGaOnedayOpenappTimes(context) / 10 * 10 + "");
            SettingData.setGaOnedayOpenappTimes(context, 0);
            EventReporter.reportEventWithType(this.launcher.getApplicationContext(), "everydayInstallAppNumber", SettingData.getGaOnedayInstallAppTimes(context) + "");
            SettingData.setGaOnedayInstallAppTimes(context, 0);
            EventReporter.reportEventWithType(this.launcher.getApplicationContext(), "everydayUnInstallAppNumber", SettingData.getGaOnedayUnistallAppTimes(context) + "");
            SettingData.setGaOnedayUninstallAppTimes(context, 0);
            EventReporter.reportEventWithType(this.launcher.getApplicationContext(), "everydayOpenFolder", SettingData.getGaOnedayOpenFolderTimes(context) + "");
            SettingData.setGaOnedayOpenFolderTimes(context, 0);
            // Desktop folders are counted as all folders minus the drawer folders.
            EventReporter.reportEventWithType(this.launcher.getApplicationContext(), "everydayDeskFolderNumber", LauncherModel.sBgFolders.size() - LauncherModel.sAppsFolders.size() + "");
            EventReporter.reportEventWithType(this.launcher.getApplicationContext(), "everydayDrawerFolderNumber", LauncherModel.sAppsFolders.size() + "");
        }
        // 10800000 ms is three hours, so a day change is noticed within three hours of midnight
        // while the handler keeps running.
        this.launcher.mGAEveryDayHandler.postDelayed(this.launcher.mGAEveryDayRunnable, 10800000L);
    }
}
