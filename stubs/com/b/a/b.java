/*
 * Stand-in for an obfuscated analytics agent (an outside SDK that can't be had): the screen pause/resume
 * and flush calls are logged on the device and never sent.
 */
package com.b.a;

import android.content.Context;
import android.util.Log;

public class b {
    /** The screen went to the background. */
    public static void a(Context context) {
        Log.d("AnalyticsAgent", "pause " + context.getClass().getName());
    }

    /** The screen came to the front. */
    public static void b(Context context) {
        Log.d("AnalyticsAgent", "resume " + context.getClass().getName());
    }

    /** Sends what was collected: nothing leaves the device. */
    public static void c(Context context) {
        Log.d("AnalyticsAgent", "flush");
    }
}
