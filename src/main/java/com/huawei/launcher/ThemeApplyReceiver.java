package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.launcher.setting.data.SettingData;

/**
 * The Launcher's end of a theme store's "Apply": ACTION_APPLY_THEME names the theme by package
 * (EXTRA_THEME_PKG), display name (EXTRA_THEME_NAME) and, for a downloaded theme, its folder
 * (EXTRA_THEME_FILE_NAME). The theme becomes the stored setting and every icon is drawn again
 * with it. A DIY theme stores its own setting before sending, without a package.
 */
final class ThemeApplyReceiver extends BroadcastReceiver {
    static final String ACTION = "com.huawei.launcher.ACTION_APPLY_THEME";

    private final Launcher mLauncher;

    ThemeApplyReceiver(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = intent.getStringExtra("EXTRA_THEME_PKG");
        if (pkg != null) {
            SettingData.setThemePackageName(context, pkg);
            SettingData.setThemeAppName(context, intent.getStringExtra("EXTRA_THEME_NAME"));
            String fileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
            SettingData.setThemeFileName(context, fileName != null ? fileName : "");
        }
        mLauncher.mIconCache.flush();
        mLauncher.getModel().startLoader(mLauncher);
    }
}
