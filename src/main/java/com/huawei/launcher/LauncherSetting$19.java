/*
 * Click listener that, after GAOnPreferenceClick, passes this activity and the clicked preference
 * to showAppChooserAcivity and returns false.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class LauncherSetting$19 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$19(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showAppChooserAcivity(this.ses, preference);
        return false;
    }
}
