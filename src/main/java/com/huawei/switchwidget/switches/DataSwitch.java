/*
 * Asks the connectivity service for the active network each time it shows its state, and shows
 * data as on only when that network is connected and is of the mobile type. A tap opens a system
 * settings screen instead of switching anything.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Shows whether mobile data carries the connection. An app may not switch mobile data, so a tap
 * opens the mobile network settings.
 */
public class DataSwitch extends SystemSwitch {
    private final ConnectivityManager connectivityManager;

    public DataSwitch(Activity activity) {
        super(activity);
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void execute() {
        openSettings(Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_data);
    }

    @Override
    String[] actions() {
        // The connectivity broadcast is sent when the active network changes, for example between
        // Wi-Fi and mobile.
        return new String[] {ConnectivityManager.CONNECTIVITY_ACTION};
    }

    @Override
    void showState(ImageView image) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network, a network that is still connecting, or a Wi-Fi connection all show as
        // off, even when mobile data is enabled underneath.
        boolean on = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        image.setImageResource(on ? R.drawable.switchwidget_data_on : R.drawable.switchwidget_data_off);
    }
}
