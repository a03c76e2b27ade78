package com.huawei.widget.clock;

import android.content.Context;

/**
 * The analog clock as the desktop widget of type 8090 (LauncherKKWidgetHost): the clock view itself.
 */
public final class AnalogClockWidget extends AnalogClockView {
    public AnalogClockWidget(Context context) {
        super(context);
    }
}
