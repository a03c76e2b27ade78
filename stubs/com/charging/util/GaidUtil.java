/*
 * Stand-in for the charging SDK's advertising-id helper (Google Play services' advertising id can't be had here).
 * It answers "" (no advertising id), which the config request then sends as an empty value.
 */
package com.charging.util;

import android.content.Context;

public class GaidUtil {
    public static String getGaid(Context context) {
        return "";
    }
}
