/*
 * Runnable that calls the launcher's exitSpringLoadedDragModeDelayed with true, false and no
 * runnable.
 */
package com.huawei.launcher;

final class Workspace$20 implements Runnable {
    final Workspace this$0;

    Workspace$20(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public final void run() {
        this.this$0.mLauncher.exitSpringLoadedDragModeDelayed(true, false, null);
    }
}
