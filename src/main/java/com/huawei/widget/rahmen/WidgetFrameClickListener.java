/*
 * Opens photo selection for the host's widget id when the frame is tapped.
 */
package com.huawei.widget.rahmen;

import android.view.View;

final class WidgetFrameClickListener implements View.OnClickListener {
    final RahmenWidgetHostView widgetHostView;

    WidgetFrameClickListener(RahmenWidgetHostView owns) {
        this.widgetHostView = owns;
    }

    @Override
    public final void onClick(View v) {
        RahmenWidgetHostView.launchSelectPhoto(this.widgetHostView.getContext(), this.widgetHostView.widgetId);
    }
}
