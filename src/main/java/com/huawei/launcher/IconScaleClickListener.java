/*
 * Reports the click, then hands the activity (as both of the first two arguments) and the
 * icon-scale preference to LauncherSetting.access$1500. Returning false lets the default click
 * handling run.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class IconScaleClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    IconScaleClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.access$1500(setting, setting, setting.pref_desktop_icon_scale);
        return false;
    }
}
