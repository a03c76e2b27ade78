/*
 * Handles the settings screen's OK and Cancel buttons. OK saves first. In the setup flow it then
 * returns RESULT_OK so the style picker can broadcast a widget-create. Otherwise it broadcasts a
 * widget-change for this widget id.
 */
package com.huawei.widget.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huaweilauncher.nova3e.launchemfortheme.R;

final class SettingClickListener implements View.OnClickListener {
    final FreeStyleSettingActivity activity;

    SettingClickListener(FreeStyleSettingActivity freeStyleSettingActivity) {
        activity = freeStyleSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                activity.saveSettings();
                if (activity.fromConfigure) {
                    activity.setResult(Activity.RESULT_OK);
                } else {
                    Intent intent = new Intent("com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                    intent.putExtra("intent_widget_id", activity.appWidgetId);
                    activity.sendBroadcast(intent);
                }
                break;
        }
        // Every click closes the screen. Cancel sets no result, so the style picker sees a cancel
        // and stays open.
        activity.finish();
    }
}
