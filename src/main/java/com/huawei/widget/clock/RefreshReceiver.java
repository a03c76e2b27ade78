package com.huawei.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the owner for any broadcast it receives; the intent is not inspected.
 */
final class RefreshReceiver extends BroadcastReceiver {
    final AnalogClockView owner;

    RefreshReceiver(AnalogClockView owner) {
        this.owner = owner;
    }

    public final void onReceive(Context context, Intent intent) {
        this.owner.refresh();
    }
}
