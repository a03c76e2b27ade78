/*
 * Refreshes the whole adapter for any message on its handler, so setData's queued refresh runs on
 * that handler's thread.
 */
package com.huawei.launcher.diytheme.adapter;

import android.os.Handler;
import android.os.Message;

final class NotifyCallback implements Handler.Callback {
    final DIYThemeAdapter adapter;

    NotifyCallback(DIYThemeAdapter diyThemeAdapter) {
        this.adapter = diyThemeAdapter;
    }

    public final boolean handleMessage(Message msg) {
        this.adapter.notifyDataSetChanged();
        return false;
    }
}
