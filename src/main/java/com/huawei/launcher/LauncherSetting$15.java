/*
 * Click listener that runs GAOnPreferenceClick, then calls showImportDialog with this activity and
 * false, and returns false.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class LauncherSetting$15 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$15(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showImportDialog(this.ses, false);
        return false;
    }
}
