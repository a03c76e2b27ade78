/*
 * On a click of the lock-desktop checkbox, reports the click and, if the box is now checked,
 * clears the stored unlock flag through SettingData.setDesktopUnLockDesktop.
 */
package com.huawei.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.huawei.launcher.setting.data.SettingData;

final class DesktopLockClickListener implements Preference.OnPreferenceClickListener {
    final CheckBoxPreference pref_desktop_lock_desktop;
    final LauncherSetting setting;

    DesktopLockClickListener(LauncherSetting setting, CheckBoxPreference checkBoxPreference) {
        this.setting = setting;
        pref_desktop_lock_desktop = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // In a click callback the checkbox already shows its new state. Unchecking writes nothing,
        // and returning false leaves the default click handling in place.
        if (pref_desktop_lock_desktop.isChecked()) {
            SettingData.setDesktopUnLockDesktop(setting, false);
        }
        return false;
    }
}
