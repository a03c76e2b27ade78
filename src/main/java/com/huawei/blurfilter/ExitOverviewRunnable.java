/*
 * Takes the launcher workspace out of overview mode; GestureAnimationListener posts it two seconds
 * after entering that mode, which ends the long-press demonstration.
 */
package com.huawei.blurfilter;

import com.huawei.launcher.Workspace;

final class ExitOverviewRunnable implements Runnable {
    final GestureAnimationListener listener;
    final Workspace workspace;

    ExitOverviewRunnable(GestureAnimationListener listener, Workspace workspace) {
        this.listener = listener;
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        workspace.exitOverviewMode(-1, true);
    }
}
