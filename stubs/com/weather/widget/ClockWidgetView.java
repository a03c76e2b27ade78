/*
 * Replacement for the outside weather library's clock-and-weather view (its weather comes from a server that
 * can't be had): it shows the time and the date, and the weather as unavailable.
 */
package com.weather.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

public class ClockWidgetView extends LinearLayout {
    public static final String WEATHER_UNAVAILABLE = "Weather unavailable";

    public ClockWidgetView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextClock time = new TextClock(context);
        time.setFormat12Hour("h:mm");
        time.setFormat24Hour("H:mm");
        time.setTextSize(40);
        time.setTextColor(Color.WHITE);
        addView(time);
        TextClock date = new TextClock(context);
        date.setFormat12Hour("EEE, d MMM");
        date.setFormat24Hour("EEE, d MMM");
        date.setTextColor(Color.WHITE);
        addView(date);
        TextView weather = new TextView(context);
        weather.setText(WEATHER_UNAVAILABLE);
        weather.setTextColor(Color.WHITE);
        addView(weather);
    }
}
