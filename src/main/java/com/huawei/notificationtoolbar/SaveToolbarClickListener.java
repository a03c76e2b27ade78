/*
 * Saves the tool choices made on the settings screen. When the toolbar is enabled, it asks the
 * service to rebuild the toolbar, then closes the screen.
 */
package com.huawei.notificationtoolbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.launcher.setting.data.SettingData;

final class SaveToolbarClickListener implements android.view.View.OnClickListener {

	final NotificationToolbarMoreActivity activity;

	SaveToolbarClickListener(NotificationToolbarMoreActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        // The value chosen for each of the five tool keys is appended in a fixed order, each
        // followed by a semicolon. The service maps entry position to slot, so this order sets the
        // toolbar layout, for example a;b;c;d;e;.
        StringBuffer tools = new StringBuffer();
        tools.append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_ALL_APPS)).append(";");
        tools.append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_WIFI)).append(";");
        tools.append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_NETWORK)).append(";");
        tools.append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_TORCH)).append(";");
        tools.append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_BOOST)).append(";");
        SettingData.setNotificationToolbarMore(activity.context, tools.toString());
        
        if (SettingData.getCommonEnableNotificationToolbar(activity.context)) {
            // Operation 100 makes the service rebuild from the value just saved, and setPackage
            // keeps the intent inside this app.
            activity.startService(new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(activity.getPackageName()).putExtra(
                    "extra_tools_notify_operation", 100));
        }
        ((Activity) activity.context).finish();
    }
}
