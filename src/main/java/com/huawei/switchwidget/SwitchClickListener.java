/*
 * Click handler for the widget's more button: it opens SettingSwitchActivity with the widget's id
 * as the WidgetId extra, read at click time.
 */
package com.huawei.switchwidget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
    final SwitchWidgetView widget;
    final Context context;

    SwitchClickListener(SwitchWidgetView widgetView, Context context)
    {
        widget = widgetView;
        this.context = context;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(context, SettingSwitchActivity.class);
        intent.putExtra("WidgetId", widget.widgetId);
        context.startActivity(intent);
    }
}
