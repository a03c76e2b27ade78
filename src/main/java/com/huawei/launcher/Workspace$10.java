/*
 * Runnable that calls setRestartDockUporDonw and then reShow on the launcher's dockGesturesInfo,
 * in that order, each time it runs.
 */
package com.huawei.launcher;

final class Workspace$10 implements Runnable {
    final Workspace this$0;

    Workspace$10(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public final void run() {
        this.this$0.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
        this.this$0.mLauncher.dockGesturesInfo.reShow();
    }
}
