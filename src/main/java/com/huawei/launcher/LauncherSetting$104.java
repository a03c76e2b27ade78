/*
 * Click listener that puts a premium check in front of another OnPreferenceClickListener. A locked
 * key can stop the click; otherwise the wrapped listener runs.
 */
package com.huawei.launcher;

import android.content.Context;
import android.preference.Preference;

import com.huawei.ad.ProFeatureManager;
import com.huawei.launcher.util.AppUtil;

final class LauncherSetting$104 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ Context context;
    final /* synthetic */ Preference.OnPreferenceClickListener clickListener;
    LauncherSetting$104(Context context, Preference.OnPreferenceClickListener onPreferenceClickListener) {
        this.context = context;
        this.clickListener = onPreferenceClickListener;
    }
    public final boolean onPreferenceClick(Preference preference) {
        boolean f = true;
        LauncherSetting.GAOnPreferenceClick(preference);
        String key = preference.getKey();
        // Blocking needs both a locked key and a true result from showPremiumDialog; then false is
        // returned and the wrapped listener is skipped.
        if (!ProFeatureManager.isUnlocked(this.context, key) && AppUtil.showPremiumDialog(this.context, key)) {
            f = false;
        } else if (this.clickListener != null) {
            this.clickListener.onPreferenceClick(preference);
        }
        return f;
    }
}
