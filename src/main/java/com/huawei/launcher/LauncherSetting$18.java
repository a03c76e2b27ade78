/*
 * Exit click listener that broadcasts the exit-launcher action and calls makeDefaultLauncherPre
 * when isDefault() returns true. It then finishes the settings activity and returns false.
 */
package com.huawei.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$18 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$18(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.ses.sendBroadcast(new Intent("com.huawei.launcher.broadcast.action_exit_launcher"));
        // The broadcast is sent before this check, so it goes out whether or not isDefault() is
        // true.
        if (this.ses.isDefault()) {
            LauncherSetting.makeDefaultLauncherPre(this.ses);
        }
        this.ses.finish();
        return false;
    }
}
