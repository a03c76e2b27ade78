/*
 * Reloads the settings screen's app list when a setting-change broadcast names this widget. It
 * sets the result into the style host and redraws the preview. Broadcasts with another action or
 * another intent_widget_id are ignored.
 */
package com.huawei.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.widget.freestyle.util.FreeStyleSettings;

final class SettingChangeReceiver extends BroadcastReceiver {
    final FreeStyleSettingActivity activity;

    SettingChangeReceiver(FreeStyleSettingActivity freeStyleSettingActivity) {
        activity = freeStyleSettingActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing intent_widget_id reads as -1, which matches no valid screen, since onCreate
        // registers only for ids of 0 or more.
        if (intent != null && TextUtils.equals(intent.getAction(), "com.huawei.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE") &&
                intent.getIntExtra("intent_widget_id", -1) == activity.appWidgetId) {
            activity.selectedApps = FreeStyleSettings.getApps(activity, activity.appWidgetId, true);
            activity.widgetStyle.setItems(activity.selectedApps);
            activity.shapeView.update();
            activity.shapeView.invalidate();
        }
    }
}
