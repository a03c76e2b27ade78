/*
 * Reports the click, stores the flag that asks for the teaching view to be shown, and finishes the
 * settings activity. The flag is written before finish(), so it is already stored when the
 * activity closes.
 */
package com.huawei.launcher;

import android.preference.Preference;

import com.huawei.launcher.setting.data.SettingData;

final class TeachingViewClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    TeachingViewClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        SettingData.setIsShowTeachingView(setting, true);
        setting.finish();
        return false;
    }
}
