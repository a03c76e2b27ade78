/*
 * Checks the sample size used to decode previews. Following the rule in the test name, 2048 x 1536
 * halves once to 1024 x 768, since a second halving would give 512 x 384; 720 x 1280 would drop to
 * 360 x 640, so it stays at 1.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    @Test
    public void aPreviewIsHalvedWhileBothSidesStayAtLeast512() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 2048;
        options.outHeight = 1536;
        assertEquals(2, BitmapUtil.calculateInSampleSize(options));
        options.outWidth = 720;
        options.outHeight = 1280;
        assertEquals(1, BitmapUtil.calculateInSampleSize(options));
    }
}
