/*
 * Robolectric tests for two weather views. Each is built in a bare activity, and the test searches
 * all its text for the "Weather unavailable" message; the clock variant must also hold exactly one
 * child whose first child is a TextClock.
 */
package com.huawei.widget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherHostViewsTest {
    /**
     * Joins the text of every TextView depth-first, adding "|" after each. Children of a TextView
     * are not searched, and a view that is neither a TextView nor a group adds nothing. For
     * example, two labels "12:00" and "Weather unavailable" give "12:00|Weather unavailable|".
     * TextClock extends TextView, so the time is included too.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void theClockAndWeatherWidgetShowsTheTimeAndNoWeather() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClockWidgetHostView host = new ClockWidgetHostView(activity);
        activity.setContentView(host);

        assertEquals(1, host.getChildCount());
        ViewGroup clock = (ViewGroup) host.getChildAt(0);
        assertTrue(clock.getChildAt(0) instanceof TextClock);
        assertTrue(texts(host).contains("Weather unavailable"));
    }

    @Test
    public void theWeatherPanelShowsTheWeatherAsUnavailable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherPanelHostView host = new WeatherPanelHostView(activity);
        activity.setContentView(host);

        assertTrue(texts(host).contains("Weather unavailable"));
    }
}
