package com.huawei.ad;

import android.content.Context;

/**
 * Keeps a package, context, url, timestamp and type, and run() does nothing with them.
 */
final class EmptyTaskRunnable implements Runnable {
    final String packageName;
    final Context context;
    final String url;
    final long timestamp;
    final int type;

    EmptyTaskRunnable(String str, Context context, String str2, long j, int i) {
        packageName = str;
        this.context = context;
        url = str2;
        timestamp = j;
        type = i;
    }

    @Override
    public final void run() {
    }
}
