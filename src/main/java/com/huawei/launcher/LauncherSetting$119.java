/*
 * View click handler for the prime icon. A user with isCharge set gets the prime_user toast,
 * others start the in-app purchase through mBillingManager, and an event of type Prime is reported
 * either way.
 */
package com.huawei.launcher;

import android.view.View;
import android.widget.Toast;

import com.huawei.http.EventReporter;

final class LauncherSetting$119 implements View.OnClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$119(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final void onClick(View view) {
        if (this.ses.isCharge) {
            Toast.makeText(this.ses, com.huaweilauncher.nova3e.launchemfortheme.R.string.prime_user, Toast.LENGTH_SHORT).show();
        } else if (this.ses.mBillingManager != null) {
            this.ses.mBillingManager.startPurchase("ss_launcher_prime_key", "inapp");
        }
        // isCharge picks the primeUser or notPrimeUser event name.
        if (this.ses.isCharge) {
            EventReporter.reportEventWithType(this.ses.getApplicationContext(), "Prime",
                    "primeUser_clickSettingTopRightPrimeIcon");
        } else {
            EventReporter.reportEventWithType(this.ses.getApplicationContext(), "Prime",
                    "notPrimeUser_clickSettingTopRightPrimeIcon");
        }
    }
}
