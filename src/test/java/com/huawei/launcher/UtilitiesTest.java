/*
 * Checks three Utilities helpers: whether night mode is due under the never and always schedules,
 * whether a minute of the day lies inside a start to end range written as H:MM, and what share of
 * a bitmap's width and height its visible pixels cover.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas draw real pixels into the bitmap, which getIconScaleXY then
 * reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest {
    @Test
    public void nightModeIsNeverOrAlwaysDueByThoseSchedules() {
        Application app = RuntimeEnvironment.getApplication();
        SettingData.setNightModeSchedule(app, app.getString(R.string.night_mode_schedule_never));
        assertFalse(Utilities.isTime(app));
        SettingData.setNightModeSchedule(app, app.getString(R.string.night_mode_schedule_always));
        assertTrue(Utilities.isTime(app));
    }

    @Test
    public void nightModeTimesRunFromStartUntilEndAlsoOverMidnight() {
        // Times are minutes since midnight: 9 * 60 = 540 lies inside 8:00 to 17:30, while 17:30
        // itself (1050) and 7:59 (479) do not, so the start is included and the end excluded.
        assertTrue(Utilities.isTimeInRange(9 * 60, "8:00", "17:30"));
        assertFalse(Utilities.isTimeInRange(17 * 60 + 30, "8:00", "17:30"));
        assertFalse(Utilities.isTimeInRange(7 * 60 + 59, "8:00", "17:30"));

        // An end earlier than the start wraps past midnight: 23:00 (1380) and 5:59 (359) fall
        // inside 20:00 to 6:00, while 6:00 (360) and noon (720) do not.
        assertTrue(Utilities.isTimeInRange(23 * 60, "20:00", "6:00"));
        assertTrue(Utilities.isTimeInRange(5 * 60 + 59, "20:00", "6:00"));
        assertFalse(Utilities.isTimeInRange(6 * 60, "20:00", "6:00"));
        assertFalse(Utilities.isTimeInRange(12 * 60, "20:00", "6:00"));

        // Equal start and end give an empty range, not a whole day.
        assertFalse(Utilities.isTimeInRange(12 * 60, "7:05", "7:05"));
    }

    @Test
    public void iconScaleIsTheShareTheVisiblePartCoversOfTheBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The red rectangle covers x 25 to 75 and y 10 to 90 of a 100 pixel square, so 50 / 100 =
        // 0.5 of the width and 80 / 100 = 0.8 of the height.
        new Canvas(bitmap).drawRect(25, 10, 75, 90, paint);
        assertArrayEquals(new float[] {0.5f, 0.8f}, Utilities.getIconScaleXY(bitmap), 0.001f);

        // An opaque color over every pixel gives a share of 1 on both axes.
        bitmap.eraseColor(Color.BLUE);
        assertArrayEquals(new float[] {1f, 1f}, Utilities.getIconScaleXY(bitmap), 0.001f);
    }
}
