/*
 * Stores the new show-dock-label value through SettingData.setShowDockAppLabel and accepts the
 * change. newValue must be a Boolean, or the cast throws.
 */
package com.huawei.launcher;

import android.preference.Preference;

import com.huawei.launcher.setting.data.SettingData;

final class ShowDockAppLabelListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    ShowDockAppLabelListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingData.setShowDockAppLabel(setting, (Boolean) newValue);
        return true;
    }
}
