/* Stand-in for the charging-screen SDK's controller (outside code that can't be had): it only records whether it runs. */
package com.charging.controller;

import android.content.Context;

public class ChargeController {
    private static ChargeController sInstance;
    private boolean mRunning;

    private ChargeController() {
    }

    public static synchronized ChargeController get(Context context) {
        if (sInstance == null) {
            sInstance = new ChargeController();
        }
        return sInstance;
    }

    /** Starts watching the charger for the charging screen. */
    public void start() {
        mRunning = true;
    }

    public void stop() {
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }
}
