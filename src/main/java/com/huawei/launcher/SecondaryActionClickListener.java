/*
 * Reports the click, then calls LauncherSetting.access$3200 with the activity as both arguments.
 * Returning false lets the default click handling still run.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class SecondaryActionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SecondaryActionClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.access$3200(setting, setting);
        return false;
    }
}
