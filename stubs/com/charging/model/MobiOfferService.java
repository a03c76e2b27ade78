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

    // ---- drawer suggestions: links are tagged as the offer server expects; reports go nowhere ----

    public static String buildOfferUrl(Context context, String url, String tag) {
        return tagged(url, tag);
    }

    public static String buildDirectUrl(Context context, String url, String tag) {
        return tagged(url, tag);
    }

    public static String buildMarketUrl(Context context, String url, String tag) {
        return tagged(url, tag);
    }

    private static String tagged(String url, String tag) {
        if (url == null) {
            return null;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "pid=" + tag;
    }

    /** The channel given in setConfig, or "" before it. */
    public static String getChannel(Context context) {
        return sConfig == null ? "" : sConfig[1];
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (android.content.ActivityNotFoundException e) {
            // no browser or market
        }
    }

    public static void reportOffer(Context context, String campId, String placement, String pkg, String source) {
    }

    public static void reportOfferWithAction(Context context, String campId, String placement, String pkg, String source,
            String action) {
    }

    // ---- boost popup: ad clicks are counted by the offer server, which can't be had ----

    public static void trackAdClick(Context context, String campId, String placement, String pkg, String source,
            String action) {
    }

    // ---- app picks: tracked links are tagged as the offer server expects; reports go nowhere ----

    public static String buildTrackedUrl(Context context, String url, String tag) {
        return tagged(url, tag);
    }

    public static String buildManualTrackedUrl(Context context, String url, String tag) {
        return tagged(url, tag);
    }

    public static String buildPidTrackedUrl(Context context, String url, String tag) {
        return tagged(url, tag);
    }

    /** What the offer server is told about this client: only the channel, with no server. */
    public static String getClientInfo(Context context) {
        return getChannel(context);
    }

    public static void reportClick(Context context, String campId, String placement, String offerId, String trackingParam,
            String action) {
    }
}
