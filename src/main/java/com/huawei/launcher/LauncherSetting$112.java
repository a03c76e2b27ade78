/*
 * Click listener that launches SiderBarConfigActivity with the current
 * SettingData.getNightModeEnable value and returns true, so no default click handling follows.
 */
package com.huawei.launcher;

import android.preference.Preference;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.side.SiderBarConfigActivity;

final class LauncherSetting$112 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$112(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        SiderBarConfigActivity.launch(this.ses, SettingData.getNightModeEnable(this.ses));
        return true;
    }
}
