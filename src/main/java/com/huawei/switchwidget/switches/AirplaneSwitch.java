/*
 * Reads airplane mode from the global settings each time it shows its state and picks the on or
 * off icon from it; a tap changes nothing itself and only opens a settings screen.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Shows airplane mode. An app may not switch it, so a tap opens the airplane mode settings. */
public class AirplaneSwitch extends SystemSwitch {

    public AirplaneSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        openSettings(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_airplane);
    }

    /**
     * The system sends this action whenever airplane mode turns on or off.
     */
    @Override
    String[] actions() {
        return new String[] {Intent.ACTION_AIRPLANE_MODE_CHANGED};
    }

    @Override
    void showState(ImageView image) {
        // A missing setting reads as 0, which counts as off; any nonzero value counts as on.
        boolean on = Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        image.setImageResource(on ? R.drawable.switchwidget_airplane_on : R.drawable.switchwidget_airplane_off);
    }
}
