/*
 * Broadcast receiver that refreshes the launcher's search time, but only when the search bar
 * background setting is 3 or 4.
 */
package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.launcher.setting.data.SettingData;

final class Launcher$109 extends BroadcastReceiver {
    Launcher$109(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The setting is read from the application context, not from the context the broadcast
        // delivers.
        if (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3 || SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4) {
            this.launcher.updateSearchTime();
        }
    }

    final Launcher launcher;
}
