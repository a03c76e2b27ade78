/*
 * Robolectric tests for the analog clock widget. The first test checks that, once attached, its
 * hands match the current time and it shows the first built-in dial with no second hand. It also
 * checks that tapping the dial starts ClockSettingActivity with start type 102, and that detaching
 * the widget clears its running flag. The second test picks the second theme in the settings grid
 * and checks that its key is stored. It then checks that the still-attached clock switches to the
 * second dial once the settings window loses focus.
 */
package com.huawei.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AnalogClockViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Makes AsyncTask work run inline on the calling thread, so any background loading is done
        // by the time the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the default AsyncTask executor, so the inline executor does not carry over into
        // other tests.
        ShadowPausedAsyncTask.reset();
    }

    private static int resOf(ImageView view) {
        // Gives the resource ID the drawable was created from, so a test can tell which dial image
        // is shown without comparing pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theHandsShowTheCurrentTimeAndATapOpensTheThemes() {
        AnalogClockWidget clock = new AnalogClockWidget(activity);
        activity.setContentView(clock);
        // Runs the work posted while the clock attached, such as the first hand update, before the
        // rotations are read.
        shadowOf(Looper.getMainLooper()).idle();

        Calendar now = Calendar.getInstance();
        // The minute hand turns 6 degrees per minute, so 20 minutes gives 120. The 6-degree
        // tolerance allows the minute to tick over between the update and this read.
        assertEquals(now.get(Calendar.MINUTE) * 6, clock.minuteHand.getRotation(), 6f);
        // The hour hand turns 30 degrees per hour plus half a degree per minute. Calendar.HOUR
        // runs 0 to 11, so 3:20 gives 90 + 10 = 100.
        assertEquals(now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2f, clock.hourHand.getRotation(), 1f);
        // no theme stored and no theme pack: the first built-in theme, without a second hand
        assertEquals(R.drawable.clock_first_dial, resOf(clock.dial));
        assertEquals(View.GONE, clock.secondHand.getVisibility());

        clock.dial.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(102, started.getIntExtra("extra_start_type", 0));
        // Replacing the content detaches the clock, and the next line expects that to have stopped
        // it.
        activity.setContentView(new View(activity));
        assertTrue(!clock.running);
    }

    @Test
    public void aThemePickedInTheSettingsIsStoredAndTheClockReloads() {
        AnalogClockWidget clock = new AnalogClockWidget(activity);
        activity.setContentView(clock);
        ActivityController<ClockSettingActivity> controller = Robolectric.buildActivity(ClockSettingActivity.class,
                new Intent(activity, ClockSettingActivity.class).putExtra("extra_start_type", 102)).setup();
        ClockSettingActivity settings = controller.get();
        // Window focus is delivered by hand here, and the idle that follows lets any work it posts
        // run before the grid is read.
        settings.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) settings.findViewById(R.id.kk_clock_grid_view);
        // two built-in themes and "more"
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 is the second built-in theme. The 100 ms idle lets delayed posts run before
        // the stored key is read.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("kk_clock_theme_key_default_second", SettingData.getWidgetClockThemeKey(settings));
        // Only after focus is lost and the looper idles does the test expect the clock to show the
        // new dial.
        settings.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.clock_second_dial, resOf(clock.dial));
        activity.setContentView(new View(activity));
    }
}
