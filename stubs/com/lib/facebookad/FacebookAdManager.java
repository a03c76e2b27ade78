/* Stand-in for the Facebook ad library (an ad service, not rebuilt): it loads no ads. */
package com.lib.facebookad;

import android.content.Context;

public class FacebookAdManager {
    public static void init(Context context) {
    }
}
