/*
 * Stand-in for the offer SDK's reporter (outside code and an offer server that can't be had). It sends
 * nothing; it only counts the reports per package, as the offer server would receive them.
 */
package com.charging.report;

import android.content.Context;

import java.util.HashMap;

public class OfferReporter {
    private static OfferReporter sInstance;
    private final HashMap<String, Integer> mReports = new HashMap<String, Integer>();

    public static synchronized OfferReporter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OfferReporter();
        }
        return sInstance;
    }

    public void report(String pkg, int action) {
        String key = pkg + ":" + action;
        Integer count = mReports.get(key);
        mReports.put(key, count == null ? 1 : count + 1);
    }

    // ---- app picks ----

    /** Counts a click on an offer, as report does. */
    public void recordClick(String offerId, int action) {
        report(offerId, action);
    }
}
