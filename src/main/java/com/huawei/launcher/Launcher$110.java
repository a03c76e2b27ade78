/*
 * Broadcast receiver that shows the eye-protection color overlay when both eye protection and its
 * timing option are on, and then always calls a Launcher helper. Xiaomi devices on MIUI 8 or later
 * use the toast-based overlay, and all other devices use the manager-based one. The launcher holds
 * at most one of the two: the one in use is created on first need and reused, and the other field
 * is cleared.
 */
package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.launcher.setting.ColorViewManager;
import com.huawei.launcher.setting.ColorViewToast;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.MiuiUtil;

final class Launcher$110 extends BroadcastReceiver {
    Launcher$110(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final boolean eyeProtection = SettingData.getEyeProtection(context);
        final boolean protectionTimeing = SettingData.getProtectionTimeing(context);
        if (eyeProtection && protectionTimeing) {
            if (TextUtils.equals("Xiaomi", Build.BRAND) && MiuiUtil.getMiuiVersion() >= 8) {
                if (this.launcher.mEyeViewToast == null) {
                    this.launcher.mEyeViewToast = ColorViewToast.getInstance(context);
                }
                this.launcher.mManager = null;
                this.launcher.mEyeViewToast.addView();
            }
            else {
                if (this.launcher.mManager == null) {
                    this.launcher.mManager = ColorViewManager.getInstance(context);
                }
                this.launcher.mEyeViewToast = null;
                this.launcher.mManager.addView();
            }
        }
        // This call runs whether or not an overlay was added.
        Launcher.access$4000(this.launcher, this.launcher);
    }

    final Launcher launcher;
}
