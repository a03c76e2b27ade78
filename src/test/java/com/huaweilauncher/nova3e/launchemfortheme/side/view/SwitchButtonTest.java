/*
 * Checks that a new SwitchButton starts off, a tap turns it on, and setChecked(false) turns it off
 * again.
 */
package com.huaweilauncher.nova3e.launchemfortheme.side.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {
    @Test
    public void aTapTurnsItOnAndOff() {
        SwitchButton button = new SwitchButton(RuntimeEnvironment.getApplication());
        assertFalse(button.isChecked());
        button.performClick();
        assertTrue(button.isChecked());
        button.setChecked(false);
        assertFalse(button.isChecked());
    }
}
