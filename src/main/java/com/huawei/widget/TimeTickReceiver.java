/*
 * Receiver that posts the widget's ticker on the widget's handler for every intent it receives.
 * The action is not checked, so a tick, a time set and a zone change all lead to the same post.
 */
package com.huawei.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    final DigitalClockWidget widget;

    TimeTickReceiver(DigitalClockWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.widget.handler.post(this.widget.tickRunnable);
    }
}
