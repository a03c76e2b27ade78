/*
 * Click handler that finishes the ClearAdDialogActivity it was built with, whenever the view it is
 * set on is clicked.
 */
package com.huawei.widget;

import android.view.View;

final class ActivityCloseListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    ActivityCloseListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
