/*
 * Click listener that, after GAOnPreferenceClick, calls the activity's own createRestoreDialog and
 * returns false, leaving default click handling to run.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class LauncherSetting$17 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$17(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.ses.createRestoreDialog();
        return false;
    }
}
