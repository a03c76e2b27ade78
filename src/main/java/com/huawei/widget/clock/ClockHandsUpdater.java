package com.huawei.widget.clock;

import java.util.Calendar;

final class ClockHandsUpdater implements Runnable {
    final AnalogClockView owner;

    ClockHandsUpdater(AnalogClockView owner) {
        this.owner = owner;
    }

    public final void run() {
        // The hour is Calendar.HOUR, 0–11.
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int secLen = Calendar.getInstance().get(Calendar.SECOND);
        if (AnalogClockView.compactLayout) {
            // Hour hand: 30 degrees per hour plus 0.5 per minute, so 3:30 gives 90 + 15 = 105;
            // minute hand: 6 per minute, so 180.
            this.owner.hourHand.setRotation((((float) (hour * 30)) + (((float) minute) / 2.0f)));
            this.owner.minuteHand.setRotation((float) (minute * 6));
        } else {
            // At 3:30:30 the seconds add 30/120 = 0.25 to the hour hand (105.25) and 30/10 = 3 to
            // the minute hand (183).
            this.owner.hourHand.setRotation((((float) (hour * 30)) + (((float) minute) / 2.0f)) + (((float) secLen) / 120.0f));
            this.owner.minuteHand.setRotation(((float) (minute * 6)) + (((float) secLen) / 10.0f));
            this.owner.secondHand.setRotation((float) (secLen * 6));
        }
        this.owner.invalidate();
    }
}
