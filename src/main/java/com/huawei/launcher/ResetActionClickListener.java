/*
 * Reports the click, then passes the settings activity to LauncherSetting.access$2700$2df9c8c1.
 * Returning false lets the default preference click handling run.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class ResetActionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ResetActionClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.access$2700$2df9c8c1(setting);
        return false;
    }
}
