/*
 * Handles the positive button of the accessibility prompt built by ShowNotificationClickListener:
 * it opens the system accessibility settings screen and then dismisses that prompt.
 */
package com.huawei.launcher;

import android.content.Intent;
import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;

final class AccessibilityDialogClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting setting;

    AccessibilityDialogClickListener(LauncherSetting setting, MaterialDialog materialDialog) {
        this.setting = setting;
        dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        // Request code 2001 tags this launch for the activity's result callback.
        setting.startActivityForResult(intent, 2001);
        dialog.dismiss();
    }
}
