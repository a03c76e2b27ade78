/*
 * Positive button of a restore-defaults dialog: it resets the stored preferences through
 * SettingData.restorePrefValue, then dismisses the dialog it was built with.
 */
package com.huawei.launcher;

import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;

final class RestoreDefaultsClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting setting;

    RestoreDefaultsClickListener(LauncherSetting setting, MaterialDialog materialDialog) {
        this.setting = setting;
        dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        SettingData.restorePrefValue(setting);
        // The dialog is dismissed only after the restore call returns.
        dialog.dismiss();
    }
}
