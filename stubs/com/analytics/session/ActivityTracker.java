/* Stand-in for an analytics SDK's session tracker (outside service that can't be had): sessions are logged on the device, never sent. */
package com.analytics.session;

import android.content.Context;
import android.util.Log;

public class ActivityTracker {
    public static void onPause(Context context) {
        Log.d("ActivityTracker", "pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.d("ActivityTracker", "resume " + context.getClass().getName());
    }

    public static void activityPaused(Context context) {
        onPause(context);
    }

    public static void activityResumed(Context context) {
        onResume(context);
    }
}
