/*
 * Reports the click and opens the terms of service through LauncherSetting.termsServiceIntent.
 * Returning false lets the default click handling continue.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class TermsServiceClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    TermsServiceClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.termsServiceIntent(setting);
        return false;
    }
}
