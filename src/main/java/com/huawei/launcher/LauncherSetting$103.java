/*
 * Change listener that gates a premium setting by the preference's key. When ProFeatureManager
 * reports the key unlocked, the change is accepted and the preference switches to pref_layout;
 * otherwise the premium dialog decides.
 */
package com.huawei.launcher;

import android.content.Context;
import android.preference.Preference;

import com.huawei.ad.ProFeatureManager;
import com.huawei.launcher.util.AppUtil;

final class LauncherSetting$103 implements Preference.OnPreferenceChangeListener {
    final /* synthetic */ Context context;
    LauncherSetting$103(Context context) {
        this.context = context;
    }
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceClick(preference);
        boolean f = true;
        String key = preference.getKey();
        if (ProFeatureManager.isUnlocked(this.context, key)) {
            preference.setLayoutResource(com.huaweilauncher.nova3e.launchemfortheme.R.layout.pref_layout);
        } else {
            f = AppUtil.showPremiumDialog(this.context, key);
            // Result is inverted: if showPremiumDialog returns true, false is returned and the
            // preference keeps its old value; if it returns false, the change is accepted.
            f = (f ? false : true);
        }
        return f;
    }
}
