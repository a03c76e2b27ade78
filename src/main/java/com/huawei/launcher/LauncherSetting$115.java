/*
 * Click listener for the gesture preference screen. It runs GAOnPreferenceClick, passes the
 * captured val$gesture screen to initDialogActionBar, and returns false so default handling opens
 * the screen afterwards.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$115 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ PreferenceScreen val$gesture;
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$115(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.ses = launcherSetting;
        this.val$gesture = preferenceScreen;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.initDialogActionBar(this.val$gesture);
        return false;
    }
}
