/*
 * Reports each click on the show-notification checkbox. When the box is ticked but
 * MyAccessibilityService is not enabled, it shows a yes/no dialog about it and unticks the box.
 * The yes button is wired to AccessibilityDialogClickListener, which opens the system
 * accessibility settings.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.view.View;

import com.battery.battery.MyAccessibilityService;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.util.SystemUIUtils;
import com.huaweilauncher.nova3e.launchemfortheme.R.string;

final class ShowNotificationClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ShowNotificationClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (setting.pref_desktop_show_notification.isChecked()) {
            // Builds the component string from the package name, "/" and MyAccessibilityService's
            // canonical name, then asks SystemUIUtils whether that service is enabled.
            boolean isAccessibilityEnabled = SystemUIUtils.isAccessibilityEnabled(setting, setting.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName());
            if (!isAccessibilityEnabled) {
                MaterialDialog materialDialog = new MaterialDialog(setting);
                View.OnClickListener yesListener = new AccessibilityDialogClickListener(setting, materialDialog);
                materialDialog.setTitle(string.pref_desktop_show_notification_title).setMessage(string.pref_desktop_show_notification_content).setPositiveButton(string.yes, yesListener).setNegativeButton(string.no, null).show();
                // The box is unticked while the service is off. When the service is already
                // enabled, the box stays ticked and no dialog appears.
                setting.pref_desktop_show_notification.setChecked(false);
            }
        }
        return false;
    }
}
