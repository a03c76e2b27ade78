package com.huawei.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$11 implements Preference.OnPreferenceChangeListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$11(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceChange(Preference preference, Object objValue) {
        boolean on = ((Boolean) objValue).booleanValue();
        // The service is named by action and this package (an implicit service intent is refused on API 21+).
        // Acts only when the new value differs from the current checked state; operation extra 100
        // is sent for on, 101 for off.
        if (!objValue.equals(Boolean.valueOf(this.ses.pref_enable_notification_toolbar.isChecked()))) {
            if (on) {
                this.ses.startService(new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(this.ses.getPackageName()).putExtra("extra_tools_notify_operation", 100));
            } else {
                this.ses.startService(new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(this.ses.getPackageName()).putExtra("extra_tools_notify_operation", 101));
            }
        }
        // Always accepts, so the checkbox stores the new value.
        return true;
    }
}
