/* Stand-in for a tracking SDK's screen tracker (outside service that can't be had): screens are logged on the device, never sent. */
package com.tracking.agent;

import android.content.Context;
import android.util.Log;

public class ActivityTracker {
    public static void onPause(Context context) {
        Log.d("ActivityTracker", "pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.d("ActivityTracker", "resume " + context.getClass().getName());
    }
}
