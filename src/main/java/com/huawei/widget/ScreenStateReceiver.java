/*
 * Receives screen on and off broadcasts for a DigitalClockWidget. Screen off stops time
 * broadcasts. Screen on reruns the ticker and registers the time receiver again, but only while
 * the widget's window is visible.
 */
package com.huawei.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final DigitalClockWidget widget;

    ScreenStateReceiver(DigitalClockWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("android.intent.action.SCREEN_ON")) {
            // Ticking resumes only if the widget's window is visible.
            if(this.widget.getWindowVisibility() == View.VISIBLE) {
                if(this.widget.tickRunnable != null && this.widget.handler != null) {
                    this.widget.handler.post(this.widget.tickRunnable);
                }

                this.widget.registerTimeReceiver();
            }
        }
        else if(action.equals("android.intent.action.SCREEN_OFF")) {
            // Screen off only unregisters the time receiver. Ticker posts already queued on the
            // handler are left in place.
            this.widget.unregisterTimeReceiver();
        }
    }
}
