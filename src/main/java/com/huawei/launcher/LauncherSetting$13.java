/*
 * Click listener that runs GAOnPreferenceClick and then builds and shows a MaterialDialog using
 * the restore_default_title and restore_dialog_msg resources with confirm and cancel buttons.
 */
package com.huawei.launcher;

import android.preference.Preference;

import com.huawei.launcher.dialog.MaterialDialog;

final class LauncherSetting$13 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$13(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting setting = this.ses;
        MaterialDialog materialDialog = new MaterialDialog(this.ses);
        // Nothing is restored until confirm is pressed; its RestoreDefaultsClickListener handler receives
        // this dialog, and the cancel button gets no listener.
        materialDialog.setTitle(com.huaweilauncher.nova3e.launchemfortheme.R.string.restore_default_title).setMessage(com.huaweilauncher.nova3e.launchemfortheme.R.string.restore_dialog_msg).setPositiveButton(com.huaweilauncher.nova3e.launchemfortheme.R.string.confirm, new RestoreDefaultsClickListener(this.ses, materialDialog)).setNegativeButton(com.huaweilauncher.nova3e.launchemfortheme.R.string.cancel, null).show();
        // false is returned straight after show(), so the click finishes before any choice is
        // made; restoring happens later, only through the confirm handler.
        return false;
    }
}
