/*
 * Replacement for the outside weather library's weather panel (its data comes from a server that can't be
 * had): the date and the weather as unavailable.
 */
package com.weather.widget.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

public class WeatherPanelView extends LinearLayout {
    public static final String WEATHER_UNAVAILABLE = "Weather unavailable";

    public WeatherPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextClock date = new TextClock(context);
        date.setFormat12Hour("EEEE, d MMMM");
        date.setFormat24Hour("EEEE, d MMMM");
        date.setTextColor(Color.WHITE);
        addView(date);
        TextView weather = new TextView(context);
        weather.setText(WEATHER_UNAVAILABLE);
        weather.setTextColor(Color.WHITE);
        weather.setTextSize(18);
        addView(weather);
    }
}
