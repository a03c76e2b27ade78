/*
 * Opens this app's own store listing by passing the activity and its package name to
 * AppUtil.gotoGooglePlay; returning true marks the click as handled.
 */
package com.huawei.launcher;

import android.preference.Preference;

import com.huawei.launcher.util.AppUtil;

final class GooglePlayClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    GooglePlayClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(setting, setting.getPackageName());
        return true;
    }
}
