/* Stand-in for an analytics SDK's session tracker (outside service that can't be had): sessions are logged on the device, never sent. */
package com.analytics.tracker;

import android.content.Context;
import android.util.Log;

public class ActivityTracker {
    public static void activityPaused(Context context) {
        Log.d("ActivityTracker", "pause " + context.getClass().getName());
    }

    public static void activityResumed(Context context) {
        Log.d("ActivityTracker", "resume " + context.getClass().getName());
    }
}
