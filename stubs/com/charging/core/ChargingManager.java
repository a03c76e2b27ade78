/*
 * Stand-in for the charging/offer ad SDK's manager (outside code that can't be had). It shows no charging screen and
 * loads no ads: it only keeps the host's user-state callback and whether it was started.
 */
package com.charging.core;

import android.content.Context;

public class ChargingManager {
    private static ChargingManager sInstance;
    private UserStateCallback mCallback;
    private boolean mStarted;

    public static synchronized ChargingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingManager();
        }
        return sInstance;
    }

    /** The charging screen is a feature of the SDK, which is not here. */
    public static boolean isFeatureEnabled(Context context) {
        return false;
    }

    public void init(Context context) {
        mStarted = true;
    }

    public void setUserStateCallback(UserStateCallback callback) {
        mCallback = callback;
    }

    public void onBrowserStart() {
    }

    public void destroy() {
        mStarted = false;
        mCallback = null;
    }
}
