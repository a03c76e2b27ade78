/*
 * Preference click listener that passes the click to GAOnPreferenceClick and then calls
 * ThemeHelper.apply with this activity, the package name below and the colorAccent color resource.
 */
package com.huawei.launcher;

import android.preference.Preference;

import com.example.theme.ThemeHelper;

final class LauncherSetting$10 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$10(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        ThemeHelper.apply(this.ses, "com.huaweilauncher.nova3e.launchemfortheme", this.ses.getResources().getColor(com.huaweilauncher.nova3e.launchemfortheme.R.color.colorAccent));
        // Returning false leaves the click unhandled, so the preference's default click handling
        // still runs.
        return false;
    }
}
