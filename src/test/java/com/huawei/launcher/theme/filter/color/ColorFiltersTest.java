/*
 * Exercises the colour adjustment filters on one-pixel bitmaps: brightness and contrast, hue and
 * saturation, channel mixing and colour balance. The tests also check range checks in the
 * constructors, whether settings last beyond one filter call, and the canvas form filterLink.
 * Channel values are compared with a tolerance of 1.
 */
package com.huawei.launcher.theme.filter.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorFiltersTest {

    private static Bitmap pixel(int color) {
        // ARGB_8888 keeps all four channels at eight bits, so the read-back pixel carries exact
        // channel values.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void assertColor(int r, int g, int b, int actual) {
        assertEquals("red", r, Color.red(actual), 1);
        assertEquals("green", g, Color.green(actual), 1);
        assertEquals("blue", b, Color.blue(actual), 1);
    }

    @Test
    public void brightnessAddsToEveryChannelAndContrastScalesAroundTheMiddle() {
        // Brightness 50 adds 50 to each channel: 100, 20, 0 becomes 150, 70, 50.
        assertColor(150, 70, 50, new BriConFilter(50, 0).filter(pixel(Color.rgb(100, 20, 0))).getPixel(0, 0));
        // contrast -50: scale 0.5, offset 31.75
        assertColor(81, 31, 31, new BriConFilter(0, -50).filter(pixel(Color.rgb(100, 0, 0))).getPixel(0, 0));
        // contrast +50 from the table: scale 2, offset -63.5
        assertColor(136, 0, 0, new BriConFilter(0, 50).filter(pixel(Color.rgb(100, 0, 0))).getPixel(0, 0));
        try {
            // Brightness 256 is out of range and must throw IllegalArgumentException.
            new BriConFilter(256, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void saturationMinusHundredTurnsGreyAndHueRotatesRedTowardsGreen() {
        // Saturation −100 on pure red must give three exactly equal channels, with no tolerance.
        int grey = new HueSatFilter(0, -100).filter(pixel(Color.rgb(255, 0, 0))).getPixel(0, 0);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // A 120° hue turn must move pure red far enough that green outweighs red.
        int turned = new HueSatFilter(120, 0).filter(pixel(Color.rgb(255, 0, 0))).getPixel(0, 0);
        assertEquals(true, Color.green(turned) > Color.red(turned));
        try {
            // 181 is just outside the accepted hue range, so the constructor must throw.
            new HueSatFilter(181, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void channelMixerMixesOnceThenDrawsUnchanged() {
        ChannelMixerFilter mixer = new ChannelMixerFilter();
        mixer.mixRedChanel(0, 100, 0); // red takes the green input
        assertColor(80, 80, 10, mixer.filter(pixel(Color.rgb(200, 80, 10))).getPixel(0, 0));
        // The same mixer on the same input now returns it unchanged, so the mix was used up by the
        // first call.
        assertColor(200, 80, 10, mixer.filter(pixel(Color.rgb(200, 80, 10))).getPixel(0, 0));
    }

    @Test
    public void colorBalanceScalesRedAndBlueByHalfTheirValueOnEveryCall() {
        // Red +100 and blue −100 move those channels by half their value: grey 100 becomes 150,
        // 100, 50.
        ColorBalanceFilter balance = new ColorBalanceFilter(100, -100);
        assertColor(150, 100, 50, balance.filter(pixel(Color.rgb(100, 100, 100))).getPixel(0, 0));
        // A second call gives the same result, so the shift does not pile up from call to call.
        assertColor(150, 100, 50, balance.filter(pixel(Color.rgb(100, 100, 100))).getPixel(0, 0));
    }

    @Test
    public void aGivenCanvasIsDrawnOnAndTheSourceReturned() {
        Bitmap src = pixel(Color.rgb(10, 10, 10));
        Bitmap target = pixel(Color.BLACK);
        // filterLink draws onto the given canvas and returns the source itself; the black target
        // then holds 10 + 20 = 30 per channel.
        assertSame(src, new BriConFilter(20, 0).filterLink(new Canvas(target), src));
        assertColor(30, 30, 30, target.getPixel(0, 0));
        // A null bitmap gives null back instead of an exception.
        assertNull(new BriConFilter().filter(null));
    }
}
