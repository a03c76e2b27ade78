/*
 * Click listener that ignores the clicked view and calls
 * DesktopScreenManagementPrefActivity.helpHowAddDesktopDialog, passing the owning Workspace's
 * launcher.
 */
package com.huawei.launcher;

import android.view.View;

import com.huawei.launcher.setting.pref.DesktopScreenManagementPrefActivity;

final class Workspace$12 implements View.OnClickListener {
    final Workspace this$0;

    Workspace$12(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public final void onClick(View view) {
        DesktopScreenManagementPrefActivity.helpHowAddDesktopDialog(this.this$0.mLauncher);
    }
}
