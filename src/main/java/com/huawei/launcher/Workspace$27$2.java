/*
 * Click listener that only dismisses the captured MaterialDialog; unlike Workspace$27$1 it removes
 * nothing and changes no dock or drag state.
 */
package com.huawei.launcher;

import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;

final class Workspace$27$2 implements View.OnClickListener {
    final Workspace$27 this$1;
    final /* synthetic */ MaterialDialog val$materialDialog;

    Workspace$27$2(Workspace$27 outer, MaterialDialog materialDialog) {
        this.this$1 = outer;
        this.val$materialDialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        this.val$materialDialog.dismiss();
    }
}
