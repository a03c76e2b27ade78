/*
 * Reports a click on the hide-notification-bar checkbox. If the box has just been ticked, it shows
 * LauncherSetting.showNoticesDialog for it and then resets the box to unticked.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class NotificationBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    NotificationBarClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (setting.pref_desktop_hide_notification_bar.isChecked()) {
            LauncherSetting.showNoticesDialog(setting, setting.pref_desktop_hide_notification_bar);
            // The box is unticked after the dialog is shown, so a click alone never leaves the
            // option checked.
            setting.pref_desktop_hide_notification_bar.setChecked(false);
        }
        return false;
    }
}
