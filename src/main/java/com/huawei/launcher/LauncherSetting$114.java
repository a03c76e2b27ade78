/*
 * Click listener that runs GAOnPreferenceClick, opens DefaultBadgeAppsActivity through its static
 * startActivity, and returns false so the preference's own click handling still runs.
 */
package com.huawei.launcher;

import android.preference.Preference;

import com.huawei.launcher.notificationbadge.DefaultBadgeAppsActivity;

final class LauncherSetting$114 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$114(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        DefaultBadgeAppsActivity.startActivity(this.ses);
        return false;
    }
}
