/*
 * Sends a clicked style tile's view id, with the activity's widget id, to
 * FreeStyleSettingActivity.startWithStyle.
 */
package com.huawei.widget.freestyle;

import android.view.View;

final class SelectStyleClickListener implements View.OnClickListener {
    final FreeStyleSelectStyleActivity activity;

    SelectStyleClickListener(FreeStyleSelectStyleActivity freeStyleSelectStyleActivity) {
        activity = freeStyleSelectStyleActivity;
    }

    @Override
    public final void onClick(View v) {
        FreeStyleSettingActivity.startWithStyle(activity, activity.appWidgetId, v.getId());
    }
}
