/*
 * Click listener that opens DrawerPrefActivity for a result with request code 1112. Any exception
 * from the launch is printed and swallowed, and true marks the click as handled.
 */
package com.huawei.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$107 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$107(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        try {
            this.ses.startActivityForResult(new Intent(this.ses, DrawerPrefActivity.class), 1112);
        } catch (Exception e) {
         e.printStackTrace();
        }
        return true;
    }
}
