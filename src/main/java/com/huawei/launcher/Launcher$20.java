/*
 * Click listener that dismisses the set-default-desktop view and then opens the default-launcher
 * selection through LauncherSetting.makeDefaultLauncherPre.
 */
package com.huawei.launcher;

import android.view.View;

final class Launcher$20 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$20(final Launcher panel) {
        this.launcher = panel;
    }

    @Override
    public final void onClick(final View view) {
        this.launcher.dismissSetDefaultDesktopView();
        //跳转到默认桌面选择页面
        LauncherSetting.makeDefaultLauncherPre(this.launcher);
    }
}
