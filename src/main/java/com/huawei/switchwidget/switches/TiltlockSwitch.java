/*
 * Toggles the auto-rotate setting on each execute once write permission is granted, and shows an
 * on or off icon. The settings URI lets the base class redraw on changes made elsewhere.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Turns auto-rotation on or off; with it off the screen keeps its orientation. */
public class TiltlockSwitch extends SystemSwitch {

    public TiltlockSwitch(Activity activity) {
        super(activity);
    }

    private boolean isAutoRotate() {
        // A missing setting reads as 0, which counts as off; any non-zero value counts as on.
        return Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
    }

    @Override
    public void execute() {
        // Without permission, the grant screen opens and nothing is written, so the user must tap
        // again after granting.
        if (canWriteSettings()) {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, isAutoRotate() ? 0 : 1);
            refresh();
        }
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_rotation);
    }

    @Override
    Uri[] settings() {
        return new Uri[] {Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)};
    }

    @Override
    void showState(ImageView image) {
        image.setImageResource(isAutoRotate() ? R.drawable.switchwidget_rotation_on : R.drawable.switchwidget_rotation_off);
    }
}
