/*
 * Runnable that starts the activity's animSet when one is set, then posts animRunnable on mHandler
 * to run again 5000 ms later.
 */
package com.huawei.launcher;

final class LauncherSetting$1 implements Runnable {
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$1(LauncherSetting launcherSetting) {
        this.ses = launcherSetting;
    }
    public final void run() {
        if (this.ses.animSet != null) {
            this.ses.animSet.start();
        }
        this.ses.mHandler.postDelayed(this.ses.animRunnable, 5000);
    }
}
