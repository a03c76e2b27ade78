/*
 * Receiver held by one SwitchWidgetView that rebuilds its switches when an update broadcast names
 * that widget's id. A null intent or another id leaves the widget alone; a missing extra is read
 * as 0, which matches only id 0.
 */
package com.huawei.switchwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetUpdateReceiver extends BroadcastReceiver
{
    final SwitchWidgetView widget;

    WidgetUpdateReceiver(SwitchWidgetView widgetView)
    {
        widget = widgetView;
    }

    public final void onReceive(Context context, Intent intent)
    {
        int id;
        if(intent != null)
        {
            id = intent.getIntExtra("WidgetId", 0);
            // Both the id and the action must match; the action is the one SettingSwitchActivity
            // sends from onPause.
            if(widget.widgetId == id && TextUtils.equals(intent.getAction(), "com.huawei.switchwidget.ACTION_SWITCH_WIDGET_UPDATE"))
            {
                widget.refreshSwitches();
            }
        }
    }
}
