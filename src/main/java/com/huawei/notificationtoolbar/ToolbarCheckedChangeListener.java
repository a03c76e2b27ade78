/*
 * Applies the toolbar on/off switch from the settings screen. The service is told to show the
 * toolbar (100) or stop (101), the choice is saved, and a settings-changed broadcast is sent.
 */
package com.huawei.notificationtoolbar;

import android.content.Intent;
import android.widget.CompoundButton;

import com.huawei.launcher.setting.data.SettingData;

final class ToolbarCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final NotificationToolbarMoreActivity activity;

	ToolbarCheckedChangeListener(NotificationToolbarMoreActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            // setPackage makes the service intent explicit, which recent Android versions require
            // for startService.
            activity.startService(new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(activity.getPackageName()).putExtra(
                    "extra_tools_notify_operation", 100));
        } else {
            activity.startService(new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(activity.getPackageName()).putExtra(
                    "extra_tools_notify_operation", 101));
        }
        SettingData.setCommonEnableNotificationToolbar(activity.context, checked);
        activity.sendBroadcast(new Intent(NotificationToolbarMoreActivity.ACTION_TOOLBAR_SETTING_CHANGED));
    }

}
