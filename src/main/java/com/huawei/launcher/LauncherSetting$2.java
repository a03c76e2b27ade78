/*
 * Broadcast receiver for the settings activity that handles two actions. The sidebar action turns
 * infinite desktop scrolling off when extra_boolean is true, and the purchase-fail action hands
 * mBillingManager to PurchaseFailHandler.
 */
package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ad.billing.PurchaseFailHandler;

final class LauncherSetting$2 extends BroadcastReceiver {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$2(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored, and actions other than the two matched below fall through with
        // no effect.
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.huawei.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) {
                // extra_boolean defaults to false when absent, leaving the switch alone; the null
                // check skips the change while pref_destop_enable_infinite_scrolling has not been
                // set.
                if (intent.getBooleanExtra("extra_boolean", false) && this.ses.pref_destop_enable_infinite_scrolling != null) {
                    this.ses.pref_destop_enable_infinite_scrolling.setChecked(false);
                    this.ses.pref_destop_enable_infinite_scrolling.shouldCommit();
                }
            } else if (TextUtils.equals(action, "com.huaweilauncher.nova3e.launchemfortheme.SEND_PURCHASE_FAIL_INTENT") && this.ses.mBillingManager != null) {
                PurchaseFailHandler.onPurchaseFail(this.ses, this.ses.mBillingManager);
            }
        }
    }
}
