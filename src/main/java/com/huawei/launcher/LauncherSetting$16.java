/*
 * Click listener that, after GAOnPreferenceClick, calls the static createBackupDialog with this
 * activity and returns false so default handling continues.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class LauncherSetting$16 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$16(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.createBackupDialog(this.ses);
        return false;
    }
}
