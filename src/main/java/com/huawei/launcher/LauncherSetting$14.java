/*
 * Click listener that reports a launcher_restart_from_setting event, calls
 * ActivityTracker.onProcessRestart with the application context, then kills the current process.
 */
package com.huawei.launcher;

import android.os.Process;
import android.preference.Preference;

import com.base.app.ActivityTracker;
import com.huawei.http.EventReporter;

final class LauncherSetting$14 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$14(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        EventReporter.reportEvent(this.ses.getApplicationContext(), "launcher_restart_from_setting");
        ActivityTracker.onProcessRestart(this.ses.getApplicationContext());
        // Both calls above must come first, because killProcess on the app's own pid ends the
        // process.
        Process.killProcess(Process.myPid());
        return false;
    }
}
