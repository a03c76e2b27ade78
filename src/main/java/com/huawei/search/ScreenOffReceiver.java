/*
 * Ignores the intent's contents: any broadcast this receiver gets makes the search activity hide
 * the keyboard and finish.
 */
package com.huawei.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the search screen when the screen goes off.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    final SearchViewActionBar activity;

    ScreenOffReceiver(SearchViewActionBar activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.hideKeyboardAndFinish();
    }
}
