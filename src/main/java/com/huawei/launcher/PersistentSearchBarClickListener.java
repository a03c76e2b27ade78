/*
 * Copies the state of the persistent-search-bar checkbox into SettingData.setShowSearchBar on each
 * click.
 */
package com.huawei.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.huawei.launcher.setting.data.SettingData;

final class PersistentSearchBarClickListener implements Preference.OnPreferenceClickListener {
    final CheckBoxPreference pref_persistent_search_bar;
    final LauncherSetting setting;

    PersistentSearchBarClickListener(LauncherSetting setting, CheckBoxPreference checkBoxPreference) {
        this.setting = setting;
        pref_persistent_search_bar = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // In a click callback the checkbox already holds its toggled state, so checked writes true
        // and unchecked writes false. Returning false leaves the normal preference handling in
        // place.
        if (pref_persistent_search_bar.isChecked()) {
            SettingData.setShowSearchBar(setting, true);
        } else {
            SettingData.setShowSearchBar(setting, false);
        }
        return false;
    }
}
