/*
 * View click listener whose only action is dismissing the dialog captured at construction.
 */
package com.huawei.launcher;

import android.app.Dialog;
import android.view.View;

final class LauncherSetting$118 implements View.OnClickListener {
    final /* synthetic */ Dialog val$dialog;
    LauncherSetting$118(Dialog dialog) {
        this.val$dialog = dialog;
    }
    public final void onClick(View view) {
        this.val$dialog.dismiss();
    }
}
