/*
 * Whenever the search-style preference is clicked, launches SearchStyleActivity for a result under
 * request code 1111. Returning false lets the default click handling still run.
 */
package com.huawei.launcher;

import android.content.Intent;
import android.preference.Preference;

final class SearchStyleClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SearchStyleClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(setting, SearchStyleActivity.class);
        setting.startActivityForResult(intent, 1111);
        return false;
    }
}
