/*
 * On every broadcast it receives, re-syncs the notification-toolbar checkbox with the value that
 * SettingData reads through the application context.
 */
package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.launcher.setting.data.SettingData;

final class NotificationToolbarReceiver extends BroadcastReceiver {
    final LauncherSetting setting;

    NotificationToolbarReceiver(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // When the preference field is null, the broadcast is ignored.
        if (setting.pref_enable_notification_toolbar != null) {
            setting.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(setting.getApplicationContext()));
        }
    }
}
