/*
 * Click listener for the more preference screen. After GAOnPreferenceClick, the captured val$more
 * screen goes to initDialogActionBar, and false is returned so the screen's default click handling
 * still runs.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$116 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ PreferenceScreen val$more;
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$116(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.ses = launcherSetting;
        this.val$more = preferenceScreen;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.initDialogActionBar(this.val$more);
        return false;
    }
}
