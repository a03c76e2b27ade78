/*
 * Reports the click. When isCharge is set, it shows the prime_user toast; otherwise it starts the
 * in-app purchase flow for product ss_launcher_prime_key through mBillingManager.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.widget.Toast;

import com.huaweilauncher.nova3e.launchemfortheme.R.string;

final class PrimeClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PrimeClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (setting.isCharge) {
            Toast.makeText(setting, string.prime_user, 0).show();
        } else if (setting.mBillingManager != null) {
            setting.mBillingManager.initiatePurchaseFlow("ss_launcher_prime_key", "inapp");
        }
        return false;
    }
}
