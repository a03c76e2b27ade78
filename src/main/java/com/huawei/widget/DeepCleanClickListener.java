/*
 * On click, opens the deep-clean screen through DeepCleanActivity.start, using the dialog activity
 * as context, then finishes that dialog activity.
 */
package com.huawei.widget;

import android.view.View;

import com.huawei.deepclean.DeepCleanActivity;

final class DeepCleanClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    DeepCleanClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeepCleanActivity.start(activity);
        activity.finish();
    }
}
