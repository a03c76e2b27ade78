/*
 * Click listener that just dismisses the MaterialDialog it was given, so a button can close its
 * dialog.
 */
package com.huawei.launcher;

import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;

final class Launcher$15 implements View.OnClickListener {
    Launcher$15(final Launcher launcher, final MaterialDialog dialog) {
        super();
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }

    final MaterialDialog dialog;
    final Launcher launcher;
}
