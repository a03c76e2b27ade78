package com.huawei.widget.weather;

import android.content.Context;

import com.huawei.launcher.LauncherKKWidgetHostView;
import com.weather.widget.panel.WeatherPanelView;

/**
 * Host view whose only child is a WeatherPanelView, created with the host's context.
 */
public final class WeatherPanelHostView extends LauncherKKWidgetHostView {
    public WeatherPanelHostView(Context context) {
        super(context);
        WeatherPanelView weatherPanelView = new WeatherPanelView(context);
        addView(weatherPanelView);
    }
}
