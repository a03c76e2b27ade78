/*
 * Stand-in for the charging SDK's ad helper (an ad network that can't be had): no charging ad is ever loaded,
 * so there is nothing to release.
 */
package com.charging.model;

import android.content.Context;

public class ChargingAdHelper {
    public static void release(Context context) {
    }
}
