/*
 * Each run refreshes the DigitalClockWidget's four digit images and its date from the current
 * time. The hour comes out in 24- or 12-hour form according to the system setting. digitDrawables
 * is indexed by single decimal digits 0 to 9.
 */
package com.huawei.widget;

import android.text.format.DateFormat;

import java.util.Calendar;

final class ClockTicker implements Runnable {
    final DigitalClockWidget clockView;

    ClockTicker(DigitalClockWidget clockView) {
        this.clockView = clockView;
    }

    @Override
    public final void run() {
        int minute, hour;

        minute = Calendar.getInstance().get(Calendar.MINUTE);
        if (DateFormat.is24HourFormat(clockView.getContext())) {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        } else {
            hour = Calendar.getInstance().get(Calendar.HOUR);
            // In 12-hour mode Calendar.HOUR gives 0 for noon and midnight, so that case is shown
            // as 12.
            if (hour == 0) {
                hour = 12;
            }
        }
        // A single-digit hour leaves the tens slot blank instead of showing a zero; for example,
        // 9:05 shows blank, 9, 0, 5. Minutes always keep both digits.
        if (hour >= 10) {
            clockView.hourTens.setImageDrawable(clockView.getResources().getDrawable(
                                                    DigitalClockWidget.digitDrawables[hour / 10]));
        } else {
            clockView.hourTens.setImageDrawable(null);
        }
        clockView.hourDigit.setImageDrawable(clockView.getResources().getDrawable(
                                                 DigitalClockWidget.digitDrawables[hour % 10]));
        clockView.minuteTens.setImageDrawable(clockView.getResources().getDrawable(
                                                  DigitalClockWidget.digitDrawables[minute / 10]));
        clockView.minuteDigit.setImageDrawable(clockView.getResources().getDrawable(
                                                   DigitalClockWidget.digitDrawables[minute % 10]));
        DigitalClockWidget.updateDate(clockView);
    }
}
