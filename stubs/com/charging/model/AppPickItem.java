/*
 * Stand-in for the offer SDK's app-pick entry (outside code whose offers come from an offer server that can't be had):
 * the plain offer data the app-picks list and its click read. No offer is ever delivered, so no entry is made.
 */
package com.charging.model;

public class AppPickItem {
    /** The offer's id at the offer server. */
    public String offerId;
    /** The link a click opens. */
    public String clickUrl;
    /** How the click opens: 0 plain link, 6 tracked, 7 manually tracked, 8 pid-tracked (others only report). */
    public int offerType;
    public int campaignId;
    public String trackingParam;
}
