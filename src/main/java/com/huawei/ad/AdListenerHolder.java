/*
 * Wraps one AdLoadListener, stored in a private field at construction.
 */
package com.huawei.ad;

public final class AdListenerHolder {
    private AdLoadListener listener;

    public AdListenerHolder(AdLoadListener adLoadListener) {
        listener = adLoadListener;
    }
}
