/*
 * Click listener for the theme preference screen. It runs GAOnPreferenceClick, gives the captured
 * val$theme screen to initDialogActionBar, and returns false so the screen still opens through
 * default click handling.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$110 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ PreferenceScreen val$theme;
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$110(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.ses = launcherSetting;
        this.val$theme = preferenceScreen;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.initDialogActionBar(this.val$theme);
        return false;
    }
}
