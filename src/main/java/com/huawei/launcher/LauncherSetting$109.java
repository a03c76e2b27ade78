/*
 * Click listener for the folder preference screen. After GAOnPreferenceClick, the captured
 * val$folder screen is handed to initDialogActionBar, and false leaves the screen's default click
 * handling in place.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$109 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ PreferenceScreen val$folder;
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$109(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.ses = launcherSetting;
        this.val$folder = preferenceScreen;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.initDialogActionBar(this.val$folder);
        return false;
    }
}
