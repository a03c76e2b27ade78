/* Stand-in for the charging/offer ad SDK's configuration (outside code that can't be had): there is nothing to configure. */
package com.charging.model;

import android.content.Context;

public class ChargingConfig {
    public static void init(Context context) {
    }
}
