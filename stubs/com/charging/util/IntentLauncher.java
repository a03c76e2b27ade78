/*
 * Stand-in for the offer SDK's link launcher (outside code and an offer server that can't be had). The
 * real one resolves the tracking link to its market page; here the link is opened as it is.
 */
package com.charging.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentLauncher {
    public static void launch(Context context, String url, String campId, String source, String channel, String pkg,
            String placement) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no browser or market
        }
    }
}
