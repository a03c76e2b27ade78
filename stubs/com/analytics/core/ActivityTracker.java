/* Stand-in for an analytics SDK (outside service that can't be had): events are logged on the device, never sent. */
package com.analytics.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ActivityTracker {
    public static void trackEvent(Context context, String event, HashMap params) {
        Log.d("ActivityTracker", event + " " + params);
    }
}
