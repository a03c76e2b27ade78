/*
 * Checks that getMiuiVersion gives -1 when the version property is unset and otherwise parses the
 * number after the leading V, so "V10" gives 10.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class MiuiUtilTest {

    @Test
    public void theVersionComesFromTheMiuiPropertyAndIsMinusOneElsewhere() {
        assertEquals(-1, MiuiUtil.getMiuiVersion());
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V10");
        assertEquals(10, MiuiUtil.getMiuiVersion());
    }
}
