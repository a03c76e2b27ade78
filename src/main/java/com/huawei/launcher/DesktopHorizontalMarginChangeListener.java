/*
 * Reports a change of the horizontal desktop margin through LauncherSetting.GAOnPreferenceChange,
 * then shows the chosen entry as the list preference's summary.
 */
package com.huawei.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

import com.huaweilauncher.nova3e.launchemfortheme.R.array;

final class DesktopHorizontalMarginChangeListener implements Preference.OnPreferenceChangeListener {
    final ListPreference pref_desktop_horizontal_margin;
    final LauncherSetting setting;

    DesktopHorizontalMarginChangeListener(LauncherSetting setting, ListPreference listPreference) {
        this.setting = setting;
        pref_desktop_horizontal_margin = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        String[] entries = setting.getResources().getStringArray(array.pref_desktop_margin_entries);
        // The new value is a string index into pref_desktop_margin_entries, so "2" shows
        // entries[2]. A non-numeric or out-of-range value throws before the change is accepted.
        pref_desktop_horizontal_margin.setSummary(entries[Integer.parseInt((String) newValue)]);
        return true;
    }
}
