/*
 * Reads the GPS provider's enabled flag from the location service each time it shows its state to
 * pick the on or off icon, and leaves the actual change to the user on the location settings
 * screen.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Shows whether GPS is on. An app may not switch it, so a tap opens the location settings. */
public class GpsSwitch extends SystemSwitch {
    private final LocationManager locationManager;

    public GpsSwitch(Activity activity) {
        super(activity);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void execute() {
        openSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_gps);
    }

    @Override
    String[] actions() {
        // Sent when the set of enabled location providers changes, which includes GPS being turned
        // on or off.
        return new String[] {LocationManager.PROVIDERS_CHANGED_ACTION};
    }

    @Override
    void showState(ImageView image) {
        // Only the GPS provider counts, so location through the network provider alone still shows
        // as off.
        boolean on = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        image.setImageResource(on ? R.drawable.switchwidget_gps_on : R.drawable.switchwidget_gps_off);
    }
}
