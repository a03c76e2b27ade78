package com.huawei.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Keeps the toolbar's Wi-Fi and mobile-data icons in step with the device when connectivity
 * changes (or the mobile state broadcast arrives).
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    final NotificationToolbarService service;

    ConnectivityReceiver(NotificationToolbarService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        WifiManager wifiManager = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        service.wifiEnabled = wifiManager.isWifiEnabled();
        service.mobileDataEnabled = service.readMobileDataEnabled();
        service.refreshToolbarIcons();
    }
}
