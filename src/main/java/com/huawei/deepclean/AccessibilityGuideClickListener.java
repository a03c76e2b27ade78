package com.huawei.deepclean;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Same action as AccessibilitySettingsClickListener: a delayed check, settings with request code
 * 1, then dismiss.
 */
final class AccessibilityGuideClickListener implements View.OnClickListener {
    final CleanFragment fragment;
    final Dialog dialog;

    AccessibilityGuideClickListener(CleanFragment cleanFragment, Dialog dialog) {
        this.fragment = cleanFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.handler.postDelayed(this.fragment.scanRunnable, 500);
        this.fragment.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 1);
        this.dialog.dismiss();
    }
}
