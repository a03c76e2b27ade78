/*
 * Click handler that closes its ClearAdDialogActivity by calling finish on every click of the view
 * it is attached to.
 */
package com.huawei.widget;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    DialogCloseListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
