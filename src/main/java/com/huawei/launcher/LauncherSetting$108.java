/*
 * Click listener for the dock preference screen. It runs GAOnPreferenceClick, passes the captured
 * val$dock screen to initDialogActionBar, and returns false so default handling still opens the
 * screen.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$108 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ PreferenceScreen val$dock;
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$108(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.ses = launcherSetting;
        this.val$dock = preferenceScreen;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.initDialogActionBar(this.val$dock);
        return false;
    }
}
