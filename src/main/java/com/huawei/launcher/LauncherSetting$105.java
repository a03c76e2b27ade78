/*
 * Click listener for the common preference screen. It runs GAOnPreferenceClick, then hands the
 * captured val$common screen to initDialogActionBar and returns false, so the screen's default
 * click handling still opens it.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$105 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ PreferenceScreen val$common;
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$105(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.ses = launcherSetting;
        this.val$common = preferenceScreen;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.initDialogActionBar(this.val$common);
        return false;
    }
}
