/*
 * Single-method callback interface; the implementers here use onAdLoaded to send a reporting
 * event.
 */
package com.huawei.ad;

public interface AdLoadListener {
    void onAdLoaded();
}
