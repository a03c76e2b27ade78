package com.huawei.widget;

import android.content.Intent;
import android.view.View;

final class DeepCleanClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    DeepCleanClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is finished after opening deep clean, so it does not stay behind it.
        // DeepCleanActivity (com.huawei.deepclean) is started by its class name, as its start() does.
        activity.startActivity(new Intent().setClassName(activity, "com.huawei.deepclean.DeepCleanActivity"));
        activity.finish();
    }
}
