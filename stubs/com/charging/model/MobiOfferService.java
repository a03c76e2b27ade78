/*
 * Stand-in for the offer SDK's service (outside code and an offer server that can't be had). It keeps the host's
 * configuration and reports that no offer service is available, so nothing is started or fetched.
 */
package com.charging.model;

import android.content.Context;

public class MobiOfferService {
    private static String[] sConfig;

    public static void setConfig(String product, String channel, String placement, String pidTrack, String pidClick, String pidOffer) {
        sConfig = new String[] {product, channel, placement, pidTrack, pidClick, pidOffer};
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void start(Context context, String userAgent) {
    }
}
