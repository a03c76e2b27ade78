/* Stand-in for an analytics SDK's agent (outside service that can't be had): screens and events are logged on the device, never sent. */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ActivityTracker {
    public static void onPause(Context context) {
        Log.d("ActivityTracker", "pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.d("ActivityTracker", "resume " + context.getClass().getName());
    }

    public static void reportEventWithParams(Context context, String event, HashMap params) {
        Log.d("ActivityTracker", event + " " + params);
    }
}
