/*
 * Opens a help dialog on the guide's launcher activity when the help button is clicked, only while
 * the launcher's teaching flag is set.
 */
package com.huawei.blurfilter;

import android.app.AlertDialog;
import android.view.View;

import com.huawei.launcher.Launcher;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The guide menu's help button: lists the gestures the guide shows in a dialog.
 */
final class HelpClickListener implements View.OnClickListener {
    final TeachingView teachingView;

    HelpClickListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void onClick(View view) {
        if (Launcher.isShowTeachingView) {
            // The OK button has no listener, so it only closes the dialog; the dialog uses the
            // launcher activity the guide view holds.
            new AlertDialog.Builder(teachingView.launcher)
                    .setTitle(R.string.desktop_user_guide)
                    .setMessage(R.string.user_guide_help)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
