package com.huawei.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.AlarmClock;

/**
 * Finds the clock app a tap on a clock widget opens.
 */
public final class ClockIntentHelper {
    /** Clock apps of common makers, tried when no app answers the show-alarms action. */
    private static final String[] CLOCK_PACKAGES = {
        "com.android.deskclock",
        "com.google.android.deskclock",
        "com.huawei.deskclock",
        "com.sec.android.app.clockpackage",
        "com.htc.android.worldclock",
        "com.sonyericsson.organizer",
        "com.lge.clock",
        "com.motorola.blur.alarmclock",
    };

    private ClockIntentHelper() {
    }

    /**
     * An intent that opens the device's clock app, or null when there is none.
     */
    public static Intent getClockIntent(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        if (intent.resolveActivity(pm) == null) {
            intent = null;
            for (String pkg : CLOCK_PACKAGES) {
                intent = pm.getLaunchIntentForPackage(pkg);
                if (intent != null) {
                    break;
                }
            }
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
