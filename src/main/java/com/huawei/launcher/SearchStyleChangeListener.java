/*
 * Maps the chosen search style to the desktop search page stored by SettingData. The enhanced,
 * native and google styles each set their matching page, and any other value stores nothing.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.huawei.launcher.setting.data.SettingData;

final class SearchStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    SearchStyleChangeListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (TextUtils.equals((CharSequence) newValue, "enhanced_search_style")) {
            SettingData.setDesktopSearchPage(setting, "enhanced_search_page");
        } else if (TextUtils.equals((CharSequence) newValue, "native_search_style")) {
            SettingData.setDesktopSearchPage(setting, "native_search_page");
        } else if (TextUtils.equals((CharSequence) newValue, "google_search_style")) {
            SettingData.setDesktopSearchPage(setting, "google_search_page");
        }
        // Returning false rejects the change, so the list preference does not save the new style
        // itself; only the page written above is stored.
        return false;
    }
}
