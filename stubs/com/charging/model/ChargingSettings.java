/* Stand-in for the charging-screen SDK's settings (outside code that can't be had): the switch is kept in the SDK's own prefs file. */
package com.charging.model;

import android.content.Context;

public class ChargingSettings {
    static final String PREFS = "charging_sdk_settings";

    /** Whether the charging screen is switched on. */
    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).commit();
    }
}
