package com.huawei.launcher;

import android.content.DialogInterface;

/**
 * Dismiss listener of the default-launcher dialog (DefaultLauncherChangeListener): when the dialog closes without its
 * button having been pressed (the summary flag is still set), the switch goes back to whether this launcher really is
 * the default home app.
 */
final class LauncherSetting$99 implements DialogInterface.OnDismissListener {
    final LauncherSetting ses;

    LauncherSetting$99(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.ses.isUpdataDefaultLauncherSummarry) {
            this.ses.isUpdataDefaultLauncherSummarry = false;
            this.ses.pref_set_default_launcher.setChecked(this.ses.isDefault());
        }
    }
}
