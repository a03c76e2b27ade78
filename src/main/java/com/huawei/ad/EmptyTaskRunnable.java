/*
 * Runnable that stores a package name, context, URL, timestamp and type in final fields, each set
 * once by its constructor.
 */
package com.huawei.ad;

import android.content.Context;

final class EmptyTaskRunnable implements Runnable {
    final String packageName;
    final Context context;
    final String url;
    final long timestamp;
    final int type;

    EmptyTaskRunnable(String packageName, Context context, String url, long timestamp, int type) {
        this.packageName = packageName;
        this.context = context;
        this.url = url;
        this.timestamp = timestamp;
        this.type = type;
    }

    @Override
    public final void run() {
    }
}
