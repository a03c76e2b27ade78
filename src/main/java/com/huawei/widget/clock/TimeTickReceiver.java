package com.huawei.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On every received broadcast, the hands are updated through the owner's handler.
 */
final class TimeTickReceiver extends BroadcastReceiver {
    final AnalogClockView owner;

    TimeTickReceiver(AnalogClockView owner) {
        this.owner = owner;
    }

    public final void onReceive(Context context, Intent intent) {
        this.owner.handler.post(this.owner.tickRunnable);
    }
}
