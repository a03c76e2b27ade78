/*
 * Holds the activity it was built for and finishes it on every broadcast it receives, without
 * looking at the intent.
 */
package com.huawei.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BaseActivity for "com.huawei.launcher.broadcast.action_exit_launcher": the
 * broadcast finishes that activity.
 */
final class ExitLauncherReceiver extends BroadcastReceiver {
    private final BaseActivity activity;

    ExitLauncherReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
