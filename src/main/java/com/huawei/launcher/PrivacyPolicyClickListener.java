/*
 * Reports the click and opens the privacy policy through LauncherSetting.privacyPolicyIntent;
 * returning false leaves the default click handling in place.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PrivacyPolicyClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.privacyPolicyIntent(setting);
        return false;
    }
}
