/*
 * Redraws a FreeStyleWidgetView when a widget-change broadcast names its widget id. If that view
 * never built a style, it retries initWidget instead.
 */
package com.huawei.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetChangeReceiver extends BroadcastReceiver {
    final FreeStyleWidgetView widgetView;

    WidgetChangeReceiver(FreeStyleWidgetView freeStyleWidgetView) {
        widgetView = freeStyleWidgetView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing intent_widget_id reads as -1 and matches only a view with that id.
        if (intent != null && TextUtils.equals(intent.getAction(), "com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE") &&
                widgetView.widgetId == intent.getIntExtra("intent_widget_id", -1)) {
            if (widgetView.widgetStyle != null && widgetView.shapeView != null) {
                widgetView.refresh();
            } else {
                widgetView.initWidget(widgetView.widgetId);
            }
        }
    }
}
