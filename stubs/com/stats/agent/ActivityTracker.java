/* Stand-in for an analytics SDK's screen tracker (outside service that can't be had): screens are logged on the device, never sent. */
package com.stats.agent;

import android.app.Activity;
import android.util.Log;

public class ActivityTracker {
    public static void resume(Activity activity) {
        Log.d("ActivityTracker", "resume " + activity.getClass().getName());
    }

    public static void pause(Activity activity) {
        Log.d("ActivityTracker", "pause " + activity.getClass().getName());
    }
}
