/*
 * Click listener that opens NightModePreActivity for a result under request code 1112, the same
 * code the drawer listener uses, then returns false so default click handling continues.
 */
package com.huawei.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.huawei.launcher.setting.pref.NightModePreActivity;

final class LauncherSetting$111 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$111(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        this.ses.startActivityForResult(new Intent(this.ses, NightModePreActivity.class), 1112);
        return false;
    }
}
