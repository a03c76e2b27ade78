/*
 * Click listener with the same flow as the other app-chooser listener: after GAOnPreferenceClick
 * it passes this activity and the clicked preference to showAppChooserAcivity, then returns false.
 */
package com.huawei.launcher;

import android.preference.Preference;

final class LauncherSetting$20 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$20(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showAppChooserAcivity(this.ses, preference);
        return false;
    }
}
