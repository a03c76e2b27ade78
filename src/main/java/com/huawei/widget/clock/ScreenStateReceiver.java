package com.huawei.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final AnalogClockView owner;

    ScreenStateReceiver(AnalogClockView owner) {
        this.owner = owner;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_ON")) {
            // The clock is redrawn at once and polling resumes only while its
            // window is visible.
            if (this.owner.getWindowVisibility() == View.VISIBLE) {
                // Posting the tick runnable redraws the hands at once instead of waiting for the
                // next poll; it is skipped if either is not set up.
                if (!(this.owner.tickRunnable == null || this.owner.handler == null)) {
                    this.owner.handler.post(this.owner.tickRunnable);
                }
                this.owner.startPolling();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            // Screen off stops polling whatever the window visibility.
            this.owner.stopPolling();
        }
    }
}
