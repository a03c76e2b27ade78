/*
 * Runnable that, when run, asks the launcher model, reached through the owning Workspace's
 * launcher, to bind its remaining synchronous pages.
 */
package com.huawei.launcher;

final class Workspace$1 implements Runnable {
    final Workspace this$0;

    Workspace$1(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public final void run() {
        this.this$0.mLauncher.getModel().bindRemainingSynchronousPages();
    }
}
