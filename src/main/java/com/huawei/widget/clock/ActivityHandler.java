/*
 * Handler kept by the settings activity, which only posts delayed click runnables to it; messages
 * get the base class handling.
 */
package com.huawei.widget.clock;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
    final ClockSettingActivity activity;

    ActivityHandler(ClockSettingActivity clockSettingActivity) {
        this.activity = clockSettingActivity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
