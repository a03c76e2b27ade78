/*
 * Handles two message codes. Code 0 expects msg.obj to be a ThemeData and shows its icon in a new
 * ImageView as the widget of the icon-theme preference. Code 1 calls
 * LauncherSetting.searchGOLauncherTheme with the application context and a fixed theme package
 * string. Any other code is ignored.
 */
package com.huawei.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.huawei.launcher.theme.ThemeData;

final class ThemeIconHandler extends Handler {
    final LauncherSetting setting;

    ThemeIconHandler(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ThemeData appinfo = (ThemeData) msg.obj;
                ImageView iv = new ImageView(setting);
                iv.setImageDrawable(appinfo.getAppIcon());
                setting.pref_icon_theme.setWidgetLayout(iv);
                break;
            case 1:
                LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
                break;
        }
    }
}
