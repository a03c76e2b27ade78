package com.huawei.deepclean;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens system accessibility settings (request code 1) and starts the fragment's 500 ms
 * accessibility check.
 */
final class AccessibilitySettingsClickListener implements View.OnClickListener {
    final CleanFragment fragment;
    final Dialog dialog;

    AccessibilitySettingsClickListener(CleanFragment cleanFragment, Dialog dialog) {
        this.fragment = cleanFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The check is posted before the settings screen starts, so it is already queued when the
        // fragment goes to the background.
        this.fragment.handler.postDelayed(this.fragment.scanRunnable, 500);
        this.fragment.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 1);
        this.dialog.dismiss();
    }
}
