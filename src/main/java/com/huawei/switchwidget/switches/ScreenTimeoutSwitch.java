/*
 * Steps the system screen-off timeout through five preset values and shows a matching icon.
 * readLevel maps the stored setting to an index, and both execute and showState use that index.
 * The settings URI lets the base class redraw when the timeout changes elsewhere.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Cycles the screen timeout: 15 s, 30 s, 1 min, 2 min, 10 min, then 15 s again. */
public class ScreenTimeoutSwitch extends SystemSwitch {
    /**
     * Ascending, in milliseconds. readLevel depends on this order, and ICONS must stay
     * index-aligned with it.
     */
    private static final int[] TIMEOUTS = {15000, 30000, 60000, 120000, 600000};
    private static final int[] ICONS = {R.drawable.switchwidget_timeout_15s, R.drawable.switchwidget_timeout_30s,
            R.drawable.switchwidget_timeout_1m, R.drawable.switchwidget_timeout_2m, R.drawable.switchwidget_timeout_10m};

    public ScreenTimeoutSwitch(Activity activity) {
        super(activity);
    }

    /** The first level whose timeout reaches the current one; longer timeouts count as the last level. */
    private int readLevel() {
        // A missing setting reads as 30000, which is level 1. Example: a stored 45000 is above
        // 30000 but not above 60000, so it gives level 2 (1 min).
        int timeout = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, TIMEOUTS[1]);
        for (int i = 0; i < TIMEOUTS.length; i++) {
            if (timeout <= TIMEOUTS[i]) {
                return i;
            }
        }
        return TIMEOUTS.length - 1;
    }

    @Override
    public void execute() {
        if (canWriteSettings()) {
            // The modulo wraps the last level to the first. From level 4 (10 min), (4 + 1) % 5 = 0
            // gives 15 s.
            int level = (readLevel() + 1) % TIMEOUTS.length;
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, TIMEOUTS[level]);
            refresh();
        }
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_timeout);
    }

    @Override
    Uri[] settings() {
        return new Uri[] {Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT)};
    }

    @Override
    void showState(ImageView image) {
        // The icon is picked by the level just stored, so ICONS needs an entry for every index of
        // TIMEOUTS.
        setLevel(readLevel());
        image.setImageResource(ICONS[getLevel()]);
    }
}
