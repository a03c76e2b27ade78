/*
 * Checks the three sample icon filters and which one ThemeIconFilterManager builds for each value
 * of the filter preference. Each filter is run on a single ARGB_8888 pixel and the result is
 * compared per channel within 1, which allows for rounding.
 */
package com.huawei.launcher.theme.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.huawei.launcher.theme.filter.sample.BluePhantomFilter;
import com.huawei.launcher.theme.filter.sample.GrayColorFilter;
import com.huawei.launcher.theme.filter.sample.OldPhotoFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeIconFiltersTest {
    private static int filtered(com.huawei.launcher.theme.filter.base.BaseFilter filter, int color) {
        // A 1×1 bitmap filled with one colour keeps the expected result down to a single pixel
        // read.
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.eraseColor(color);
        return filter.filter(pixel).getPixel(0, 0);
    }

    private static void assertRgb(int r, int g, int b, int color) {
        // A delta of 1 lets each channel differ by one step of rounding.
        assertEquals("red", r, Color.red(color), 1);
        assertEquals("green", g, Color.green(color), 1);
        assertEquals("blue", b, Color.blue(color), 1);
    }

    private static Object filterFor(String pref) {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the manager built on the next line already sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_color_theme_filter", pref).commit();
        return new ThemeIconFilterManager(app).getFilter();
    }

    @Test
    public void theColourThemeFilterSettingPicksTheFilter() {
        assertTrue(filterFor("1") instanceof GrayColorFilter);
        assertTrue(filterFor("2") instanceof BluePhantomFilter);
        assertTrue(filterFor("3") instanceof OldPhotoFilter);
        // "0" and any unmapped value such as "7" mean no filter at all, not a default one.
        assertNull(filterFor("0"));
        assertNull(filterFor("7"));
    }

    @Test
    public void bluePhantomAndOldPhotoMixEachChannelFromTheirRowOfPercentages() {
        // blue phantom rows 15/30/5, 20/40/8, 35/70/15 of a grey 100: 50, 68, 120
        assertRgb(50, 68, 120, filtered(new BluePhantomFilter(), Color.rgb(100, 100, 100)));
        // old photo rows 39/77/19, 35/69/17, 27/53/13: 135, 121, 93
        assertRgb(135, 121, 93, filtered(new OldPhotoFilter(), Color.rgb(100, 100, 100)));
    }

    @Test
    public void grayTurnsAColourIntoAGrey() {
        // A strongly red input; equal channels within 1 prove the colour was dropped.
        int grey = filtered(new GrayColorFilter(), Color.rgb(200, 40, 40));
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);
    }
}
