/*
 * Flips Wi-Fi through WifiManager on each execute and shows its state. The Wi-Fi state broadcast
 * lets the base class redraw as the state changes.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Turns Wi-Fi on or off. */
public class WifiSwitch extends SystemSwitch {
    private final WifiManager wifiManager;

    public WifiSwitch(Activity activity) {
        super(activity);
        // Taken from the application context rather than from the activity itself.
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void execute() {
        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
        // setWifiEnabled takes effect asynchronously, so this redraw may still show the old state
        // until the state-changed broadcast redraws again.
        refresh();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_wifi);
    }

    @Override
    String[] actions() {
        return new String[] {WifiManager.WIFI_STATE_CHANGED_ACTION};
    }

    @Override
    void showState(ImageView image) {
        image.setImageResource(wifiManager.isWifiEnabled() ? R.drawable.switchwidget_wifi_on : R.drawable.switchwidget_wifi_off);
    }
}
