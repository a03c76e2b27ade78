/*
 * Maps the system brightness settings onto four levels and steps to the next level on each tap.
 * readLevel turns the brightness mode and value into an index from 0 to 3, and execute writes the
 * settings for the following index, wrapping 3 back to 0. showState reads the level again, stores
 * it through setLevel and shows the matching entry of ICONS.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Cycles the screen brightness: automatic, low, medium, high, then automatic again. */
public class BrightnessSwitch extends SystemSwitch {
    /** Manual brightness of the levels 1 to 3; level 0 is automatic. */
    private static final int[] BRIGHTNESS = {0, 30, 102, 255};
    /**
     * Indexed by level, in the same order as BRIGHTNESS.
     */
    private static final int[] ICONS = {R.drawable.switchwidget_brightness_auto, R.drawable.switchwidget_brightness_low,
            R.drawable.switchwidget_brightness_mid, R.drawable.switchwidget_brightness_high};

    public BrightnessSwitch(Activity activity) {
        super(activity);
    }

    /** Reads the level from the system settings. */
    private int readLevel() {
        ContentResolver resolver = getContext().getContentResolver();
        // A missing mode reads as manual, and a missing value reads as 102, the medium level.
        if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return 0;
        }
        int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 102);
        // A manual value falls into a band: 0 to 30 is level 1, 31 to 102 is level 2 and anything
        // above is level 3. For example, 80 reads as level 2, so the next tap sets 255.
        if (brightness <= BRIGHTNESS[1]) {
            return 1;
        }
        return brightness <= BRIGHTNESS[2] ? 2 : 3;
    }

    @Override
    public void execute() {
        // When canWriteSettings() is false, the tap returns before any setting is written.
        if (!canWriteSettings()) {
            return;
        }
        // From level 3 this wraps to 0, back to automatic; the automatic branch leaves the stored
        // brightness value as it was.
        int level = (readLevel() + 1) % BRIGHTNESS.length;
        ContentResolver resolver = getContext().getContentResolver();
        if (level == 0) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            // The mode is written as manual before the value, so leaving automatic and setting the
            // new brightness happen in the same tap.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS[level]);
        }
        refresh();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_brightness);
    }

    /**
     * Both URIs are given because a change to either one can change the level that readLevel
     * returns.
     */
    @Override
    Uri[] settings() {
        return new Uri[] {Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)};
    }

    @Override
    void showState(ImageView image) {
        setLevel(readLevel());
        image.setImageResource(ICONS[getLevel()]);
    }
}
