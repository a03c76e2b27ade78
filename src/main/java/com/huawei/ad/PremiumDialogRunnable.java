/*
 * When run, shows the premium dialog on the application context for whatever package
 * ProFeatureManager last stored in pendingPackage; a newer call made before the run therefore
 * changes which package is shown.
 */
package com.huawei.ad;

import com.huawei.launcher.LauncherApplication;
import com.huawei.launcher.util.AppUtil;

final class PremiumDialogRunnable implements Runnable {
    final ProFeatureManager owner;

    PremiumDialogRunnable(ProFeatureManager proFeatureManager) {
        owner = proFeatureManager;
    }

    @Override
    public final void run() {
        String str = ProFeatureManager.TAG;
        AppUtil.showPremiumDialog(LauncherApplication.getContext(), owner.pendingPackage);
    }
}
