/*
 * Change listener for the charging switch. It stores the new value through
 * ChargingSettings.setEnabled, then starts or stops the ChargeController for the application
 * context.
 */
package com.huawei.launcher;

import android.preference.Preference;

import com.charging.controller.ChargeController;
import com.charging.model.ChargingSettings;

final class LauncherSetting$12 implements Preference.OnPreferenceChangeListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$12(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes the preference delivers a Boolean; any other value type throws
        // ClassCastException.
        boolean on = ((Boolean) newValue).booleanValue();
        if (on) {
            ChargingSettings.setEnabled(this.ses, true);
            ChargeController.get(this.ses.getApplicationContext()).start();
        } else {
            ChargingSettings.setEnabled(this.ses, false);
            ChargeController.get(this.ses.getApplicationContext()).stop();
        }
        // Returning true lets the preference keep the new checked state.
        return true;
    }
}
