package com.huawei.deepclean;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog only. The stored fragment is not used.
 */
final class CancelDialogListener implements View.OnClickListener {
    final CleanFragment fragment;
    final Dialog dialog;

    CancelDialogListener(CleanFragment cleanFragment, Dialog dialog) {
        this.fragment = cleanFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
