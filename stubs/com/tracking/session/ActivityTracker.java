/* Stand-in for a tracking SDK's session tracker (outside service that can't be had): sessions are logged on the device, never sent. */
package com.tracking.session;

import android.content.Context;
import android.util.Log;

public class ActivityTracker {
    public static void onActivityPaused(Context context) {
        Log.d("ActivityTracker", "pause " + context.getClass().getName());
    }

    public static void onActivityResumed(Context context) {
        Log.d("ActivityTracker", "resume " + context.getClass().getName());
    }

    public static void activityPaused(Context context) {
        onActivityPaused(context);
    }

    public static void activityResumed(Context context) {
        onActivityResumed(context);
    }
}
