/* Stand-in for an analytics SDK's screen tracker (outside service that can't be had): screens are logged on the device, never sent. */
package com.lifecycle.tracking;

import android.app.Activity;
import android.util.Log;

public class ActivityTracker {
    public static void onActivityResumed(Activity activity) {
        Log.d("ActivityTracker", "resume " + activity.getClass().getName());
    }

    public static void onActivityPaused(Activity activity) {
        Log.d("ActivityTracker", "pause " + activity.getClass().getName());
    }
}
