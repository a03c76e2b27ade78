/* Stand-in for an analytics SDK's process tracker (outside service that can't be had): a restart is only logged on the device. */
package com.base.app;

import android.content.Context;
import android.util.Log;

public class ActivityTracker {
    /** Records that the app restarts its own process (settings' "restart launcher"). */
    public static void onProcessRestart(Context context) {
        Log.d("ActivityTracker", "process restart " + context.getPackageName());
    }
}
