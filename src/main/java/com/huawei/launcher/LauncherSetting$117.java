/*
 * Click listener for the about preference screen. It runs GAOnPreferenceClick, hands the captured
 * val$about screen to initDialogActionBar, and returns false so default click handling opens the
 * screen.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$117 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ PreferenceScreen val$about;
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$117(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.ses = launcherSetting;
        this.val$about = preferenceScreen;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.initDialogActionBar(this.val$about);
        return false;
    }
}
