/*
 * Reports a click on the transparent status bar preference and returns false, so the default click
 * handling proceeds; nothing is stored here.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class TransparentStatusBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    TransparentStatusBarClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        setting.pref_desktop_transparent_status_bar_clone.isChecked();
        return false;
    }
}
