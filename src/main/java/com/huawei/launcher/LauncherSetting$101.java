/*
 * Preference click listener that passes the click to GAOnPreferenceClick and returns false, so the
 * preference's default click handling still proceeds.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class LauncherSetting$101 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$101(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        try {
            String strKey = preference.getKey();
        } catch (Exception e) {
        }
        return false;
    }
}
