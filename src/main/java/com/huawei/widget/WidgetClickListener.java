/*
 * Click listener for the clock widget. It starts the widget's launch intent when one exists and
 * swallows any exception from the start, such as no matching activity.
 */
package com.huawei.widget;

import android.view.View;

final class WidgetClickListener implements View.OnClickListener {
    final DigitalClockWidget widget;

    WidgetClickListener(DigitalClockWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        if(this.widget.launchIntent != null) {
            try {
                this.widget.getContext().startActivity(this.widget.launchIntent);
            }
            catch(Exception ignore) {
            }
        }
    }
}
