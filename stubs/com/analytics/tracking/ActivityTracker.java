/* Stand-in for an analytics SDK's activity tracker (outside service that can't be had): sessions are logged on the device, never sent. */
package com.analytics.tracking;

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
