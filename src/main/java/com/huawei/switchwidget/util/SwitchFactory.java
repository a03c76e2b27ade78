/*
 * Turns a switch tag string into a new SwitchTask bound to the given activity. The tags are the
 * same eleven keys SwitchOrder uses for its default order, so each entry of that default order
 * maps to a switch.
 */
package com.huawei.switchwidget.util;

import android.app.Activity;

import com.huawei.switchwidget.SwitchTask;
import com.huawei.switchwidget.switches.AirplaneSwitch;
import com.huawei.switchwidget.switches.AutosyncSwitch;
import com.huawei.switchwidget.switches.BluetoothSwitch;
import com.huawei.switchwidget.switches.BrightnessSwitch;
import com.huawei.switchwidget.switches.DataSwitch;
import com.huawei.switchwidget.switches.FlashLightSwitch;
import com.huawei.switchwidget.switches.GpsSwitch;
import com.huawei.switchwidget.switches.ScreenTimeoutSwitch;
import com.huawei.switchwidget.switches.SoundSwitch;
import com.huawei.switchwidget.switches.TiltlockSwitch;
import com.huawei.switchwidget.switches.WifiSwitch;

public final class SwitchFactory {
    /**
     * Tags are compared case-sensitively with equals, so a null tag throws NullPointerException
     * and "wifi" matches nothing. Each call builds a new instance.
     */
    public static SwitchTask createSwitch(Activity activity, String tag) {
        if (tag.equals("AirPlane")) {
            return new AirplaneSwitch(activity);
        }
        if (tag.equals("Data")) {
            return new DataSwitch(activity);
        }
        if (tag.equals("Autosync")) {
            return new AutosyncSwitch(activity);
        }
        if (tag.equals("Bluetooth")) {
            return new BluetoothSwitch(activity);
        }
        if (tag.equals("Brightness")) {
            return new BrightnessSwitch(activity);
        }
        if (tag.equals("FlashLight")) {
            return new FlashLightSwitch(activity);
        }
        if (tag.equals("GPS")) {
            return new GpsSwitch(activity);
        }
        if (tag.equals("ScreenTimeout")) {
            return new ScreenTimeoutSwitch(activity);
        }
        if (tag.equals("Sound")) {
            return new SoundSwitch(activity);
        }
        if (tag.equals("Tiltlock")) {
            return new TiltlockSwitch(activity);
        }
        // Any tag other than "Wifi" that reaches this point is unknown and yields null, for
        // example an unrecognised key read from a saved order, so callers must check for null.
        if (!tag.equals("Wifi")) {
            return null;
        }
        return new WifiSwitch(activity);

    }
}
