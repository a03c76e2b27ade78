/*
 * Runnable that leaves workspace overview mode by calling exitOverviewMode with -1 and false.
 */
package com.huawei.launcher;

final class Launcher$22 implements Runnable {
    final Launcher launcher;

    Launcher$22(final Launcher panel) {
        super();
        this.launcher = panel;
    }

    @Override
    public final void run() {
        this.launcher.mWorkspace.exitOverviewMode(-1, false);
    }
}
