package com.huawei.launcher;

import android.preference.Preference;

import com.huawei.launcher.util.AppUtil;

final class AdPrimeChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    AdPrimeChangeListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The checkbox still holds its previous state while the change is being handled.
        if (!setting.pref_test.isChecked()) {
            // A box going from unchecked to checked turns ad prime on, and the reverse turns it
            // off. newValue is not read.
            AppUtil.setAdPrime(setting, true);
        } else {
            AppUtil.setAdPrime(setting, false);
        }
        return true;
    }
}
