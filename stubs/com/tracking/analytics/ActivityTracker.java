/* Stand-in for a tracking SDK's event API (outside service that can't be had): events are logged on the device, never sent. */
package com.tracking.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ActivityTracker {
    public static void trackEvent(Context context, String event, HashMap<String, String> params) {
        Log.d("ActivityTracker", event + " " + params);
    }
}
