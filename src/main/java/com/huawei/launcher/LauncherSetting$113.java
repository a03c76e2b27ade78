/*
 * Click listener for the unlock-pattern setting. When SettingData holds a stored pattern, it
 * starts UnlockPatternActivity with request code 1102 and two null arguments; otherwise it shows
 * showNoticesPrefDialog.
 */
package com.huawei.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.huawei.launcher.locker.UnlockPatternActivity;
import com.huawei.launcher.setting.data.SettingData;

final class LauncherSetting$113 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$113(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        String pattern = SettingData.getCommonChangeUnlockPattern(this.ses);
        // A null or zero-length stored pattern counts as none set and leads to the notices dialog.
        if (!TextUtils.isEmpty(pattern)) {
            UnlockPatternActivity.startUnlockActivity(this.ses, 1102, null, null);
        } else {
            LauncherSetting.showNoticesPrefDialog(this.ses);
        }
        return false;
    }
}
