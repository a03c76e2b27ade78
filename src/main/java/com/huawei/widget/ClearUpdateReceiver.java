/*
 * Broadcast receiver bound to one ClearViewIconCircle. It records the circle's progress when the
 * launcher's boost clear update action arrives and ignores every other action.
 */
package com.huawei.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ClearUpdateReceiver extends BroadcastReceiver {
    final ClearViewIconCircle circle;

    ClearUpdateReceiver(ClearViewIconCircle circle) {
        super();
        this.circle = circle;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // TextUtils.equals accepts a null action, which just fails the match.
        if(TextUtils.equals(intent.getAction(), "com.huawei.launcher.ACTION_KK_BOOST_CLEAR_UPDATA")) {
            circle.recordProgress();
        }
    }
}
