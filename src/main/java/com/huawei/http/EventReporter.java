/*
 * Stand-in for the analytics event reporting: events are only written to the device log
 * (tag "EventReporter"); nothing is sent off the device.
 */
package com.huawei.http;

import android.content.Context;
import android.util.Log;

public final class EventReporter {
    static final String TAG = "EventReporter";

    private EventReporter() {
    }

    /** Records a single named event, e.g. "launcher_process_start". */
    public static void reportEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    /** Records an event of a category, e.g. category "ThemeStore" with event "applyTheme". */
    public static void reportEventWithType(Context context, String category, String event) {
        Log.i(TAG, category + ": " + event);
    }
}
