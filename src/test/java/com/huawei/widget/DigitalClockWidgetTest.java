/*
 * Robolectric tests for DigitalClockWidget, which draws the minute digits as images taken from its
 * static digitDrawables table and shows the date as text. A time-tick broadcast redraws the
 * digits. A tap on the clock starts the alarm list only when some activity handles
 * ACTION_SHOW_ALARMS.
 */
package com.huawei.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.AlarmClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DigitalClockWidgetTest {
    /**
     * Returns the resource id the shown digit image was created from, for comparison with
     * digitDrawables entries.
     */
    private static int digitOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTimeAsDigitsAndTheDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DigitalClockWidget widget = new DigitalClockWidget(activity);
        activity.setContentView(widget);
        shadowOf(Looper.getMainLooper()).idle();

        // For example, minute 47 expects digitDrawables[4] in the tens place and digitDrawables[7]
        // in the units place.
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        assertEquals(DigitalClockWidget.digitDrawables[minute / 10], digitOf((ImageView) widget.findViewById(R.id.minute_tens)));
        assertEquals(DigitalClockWidget.digitDrawables[minute % 10], digitOf((ImageView) widget.findViewById(R.id.minute_digit)));
        // The date text is expected in the English-locale pattern "E, dd MMM", whatever the
        // default locale.
        assertEquals(new SimpleDateFormat("E, dd MMM", Locale.ENGLISH).format(new Date()),
                ((TextView) widget.findViewById(R.id.digital_date)).getText().toString());
    }

    /**
     * Filter for the alarm-list intent, with the default category that implicit activity starts
     * need in order to resolve.
     */
    private static IntentFilter showAlarms() {
        IntentFilter filter = new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    @Test
    public void theTimeTickRedrawsAndATapOpensTheClockApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A clock activity is registered with the package manager so that ACTION_SHOW_ALARMS
        // resolves.
        ComponentName clock = new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(clock);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(clock, showAlarms());
        DigitalClockWidget widget = new DigitalClockWidget(activity);
        activity.setContentView(widget);
        ImageView minuteDigit = (ImageView) widget.findViewById(R.id.minute_digit);
        shadowOf(Looper.getMainLooper()).idle();
        // The minute digit is cleared after setup, so any drawable found there later can only come
        // from the time-tick redraw.
        minuteDigit.setImageDrawable(null);

        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        widget.findViewById(R.id.digital_parent).performClick();

        assertEquals(DigitalClockWidget.digitDrawables[Calendar.getInstance().get(Calendar.MINUTE) % 10], digitOf(minuteDigit));
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAClockAppATapDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing resolves ACTION_SHOW_ALARMS here and the widget is never attached, so the tap
        // must start no activity.
        DigitalClockWidget widget = new DigitalClockWidget(activity);

        widget.findViewById(R.id.digital_parent).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
