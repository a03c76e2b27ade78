package com.huawei.widget.weather;

import android.content.Context;

import com.huawei.launcher.LauncherKKWidgetHostView;
import com.weather.widget.ClockWidgetView;

/**
 * Host view for a single ClockWidgetView.
 */
public final class ClockWidgetHostView extends LauncherKKWidgetHostView {
    ClockWidgetView clockWidget = null;

    public ClockWidgetHostView(Context context) {
        super(context);
        // If the clock view cannot be built, the error is printed, clockWidget stays null and the
        // host has no child.
        try {
            this.clockWidget = new ClockWidgetView(context);
            addView(this.clockWidget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
