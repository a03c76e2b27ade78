/*
 * Stand-in for the CloudTech ad SDK's event listener (an ad network that can't be had); the SDK's own
 * click handling is gone, subclasses add their reports.
 */
package com.cloudtech.ads.core;

public class MultiAdsEventListener {
    public MultiAdsEventListener() {
    }

    public void onAdviewClicked(CTNative ad) {
    }
}
