/* Stand-in for the charging SDK's process setup (outside code that can't be had): there is nothing to set up. */
package com.charging.util;

import android.content.Context;

public class ChargingUtil {
    public static void init(Context context) {
    }
}
