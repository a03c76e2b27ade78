/*
 * Checks that LauncherKKWidgetHost.createView maps each built-in widget type number to its own
 * view class, using a bare Activity as the context.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.huawei.widget.ClearViewIconCircle;
import com.huawei.widget.DigitalClockWidget;
import com.huawei.widget.MemoryCleanWidget;
import com.huawei.widget.clock.AnalogClockWidget;
import com.huawei.widget.freestyle.FreeStyleWidgetView;
import com.huawei.widget.rahmen.RahmenWidgetHostView;
import com.huawei.widget.search.SearchWidgetConstants;
import com.huawei.widget.weather.ClockWidgetHostView;
import com.huawei.widget.weather.WeatherPanelHostView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherKKWidgetHostTest {
    @Test
    public void eachBuiltInTypeGetsItsWidgetView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row pairs a type number with the class that createView must return for it; the
        // third argument is the same for every row.
        Object[][] types = {
            {8080, MemoryCleanWidget.class}, {8081, SearchWidgetConstants.class}, {8087, RahmenWidgetHostView.class},
            {8090, AnalogClockWidget.class}, {8091, FreeStyleWidgetView.class}, {8092, ClearViewIconCircle.class},
            {8093, DigitalClockWidget.class}, {8094, ClockWidgetHostView.class}, {8095, WeatherPanelHostView.class},
        };
        for (Object[] type : types) {
            assertEquals(type[1], LauncherKKWidgetHost.createView(activity, (Integer) type[0], 5).getClass());
        }
        // Type 8083, which is absent from the table, yields null instead of a view.
        assertNull(LauncherKKWidgetHost.createView(activity, 8083, 5));
    }
}
