/*
 * Runs a one-time check that reconciles the stored drag_handle_enable preference with whether
 * ChargingManager reports its feature enabled. When the feature is on, it starts the sidebar
 * service only if both the desktop sidebar setting and the stored flag are true. When the feature
 * is off, it writes the flag back to false. Any exception during the check is swallowed.
 */
package com.huawei.launcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.charging.core.ChargingManager;
import com.huawei.launcher.setting.data.SettingData;

final class LauncherApplication$1 implements Runnable {
    /**
     * The application used to start the service; the feature check and the preferences go through
     * the static mApplication instead.
     */
    final LauncherApplication application;

    LauncherApplication$1(LauncherApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        try {
            boolean enabled = ChargingManager.isFeatureEnabled(LauncherApplication.mApplication);
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(LauncherApplication.mApplication);
            if (enabled) {
                boolean dragHandleEnabled = defaultSharedPreferences.getBoolean("drag_handle_enable", false);
                if (SettingData.getDesktopEnableSideBar(LauncherApplication.getContext()) && dragHandleEnabled) {
                    Intent intent = new Intent("com.huawei.launcher.LauncherService.ACTION_SIDEBAR");
                    intent.setFlags(300);
                    this.application.startService(intent);
                    return;
                }
                return;
            }
            // Reached only when the feature is disabled, because both enabled branches return
            // before this write.
            defaultSharedPreferences.edit().putBoolean("drag_handle_enable", false).commit();
        } catch (Exception e) {
        }
    }
}
