/*
 * Stand-in for the charging SDK's lock-screen view; only its country helper is used (by the theme config request).
 * The country is the one of the device's locale, upper case (e.g. "US").
 */
package com.charging.views;

import android.content.Context;

import java.util.Locale;

public class LockScreenView {
    public static String getCountry(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().toUpperCase(Locale.US);
    }
}
