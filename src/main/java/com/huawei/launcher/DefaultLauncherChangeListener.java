/*
 * Reacts to toggling the set-default-launcher preference. Switching it on while it is not yet
 * checked shows a dialog whose message depends on the device brand; LauncherSetting$100 handles
 * its positive button and LauncherSetting$99 its dismissal. Switching it off while it is checked
 * calls LauncherSetting.makeDefaultLauncherPre. Every change is accepted.
 */
package com.huawei.launcher;

import android.os.Build;
import android.preference.Preference;
import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huaweilauncher.nova3e.launchemfortheme.R.string;

final class DefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    DefaultLauncherChangeListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        // Set before any branch, so the flag is raised even when no dialog or call follows, for
        // example when the box is switched on while it is already checked.
        setting.isUpdataDefaultLauncherSummarry = true;
        if (((Boolean) newValue).booleanValue()) {
            // During the change callback isChecked still reports the old state, so this tests that
            // the preference was off before the change.
            if (!setting.pref_set_default_launcher.isChecked()) {
                LauncherSetting.GAOnPreferenceClick(preference);
                MaterialDialog materialDialog = new MaterialDialog(setting);
                View.OnClickListener positiveListener = new LauncherSetting$100(setting, setting, materialDialog);
                String brand = Build.BRAND;
                // The brand comparison is exact and case-sensitive. Each of the three listed
                // brands gets its own message, and every other brand falls back to the generic
                // one.
                if (brand.equals("Xiaomi")) {
                    materialDialog.setMessage(string.pref_set_default_launcher_dialog_on_xiaomi_msg);
                } else if (brand.equals("Meizu")) {
                    materialDialog.setMessage(string.pref_set_default_launcher_dialog_on_meizu_msg);
                } else if (brand.equals("HONOR")) {
                    materialDialog.setMessage(string.pref_set_default_launcher_dialog_on_honor_msg);
                } else {
                    materialDialog.setMessage(string.pref_set_default_launcher_dialog_on_msg);
                }
                materialDialog.setTitle(string.pref_set_default_launcher_title).setPositiveButton(string.pref_set_default_launcher_title, positiveListener).setOnDismissListener(new LauncherSetting$99(setting)).show();
            }
        } else if (setting.pref_set_default_launcher.isChecked()) {
            LauncherSetting.GAOnPreferenceClick(preference);
            LauncherSetting.makeDefaultLauncherPre(setting);
        }
        return true;
    }
}
