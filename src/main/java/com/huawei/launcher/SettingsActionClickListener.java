/*
 * Reports the click and passes the activity, as both arguments, to LauncherSetting.access$2600.
 * The click is not consumed, because false is returned.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class SettingsActionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingsActionClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.access$2600(setting, setting);
        return false;
    }
}
