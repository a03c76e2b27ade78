/*
 * Listens for the color-theme broadcast. When it arrives, it points the icon-theme preference
 * summary, the stored theme package and the stored theme app name at the built-in color theme.
 */
package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R.string;

final class ColorThemeReceiver extends BroadcastReceiver {
    final LauncherSetting setting;

    ColorThemeReceiver(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the color-theme action is handled; any other action leaves the settings untouched.
        if (intent.getAction().equals("com.huawei.launcher.ACTION_COLOR_THEME_SETTING")) {
            setting.pref_icon_theme.setSummary(setting.getString(string.android_color_theme));
            if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(setting, "com.huawei.launcher");
            }
            SettingData.setThemePackageName(setting, "com.huawei.launcher.colortheme");
            // The stored app name is the same localized string that the summary shows.
            SettingData.setThemeAppName(setting, setting.getString(string.android_color_theme));
        }
    }
}
