/*
 * Click listener for the desktop preference screen. After GAOnPreferenceClick, the captured
 * val$desktop screen goes to initDialogActionBar, and false is returned so the screen's own click
 * handling still runs.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$106 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ PreferenceScreen val$desktop;
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$106(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.ses = launcherSetting;
        this.val$desktop = preferenceScreen;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.initDialogActionBar(this.val$desktop);
        return false;
    }
}
