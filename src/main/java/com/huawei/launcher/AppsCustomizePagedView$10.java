/*
 * Runnable that closes the launcher's open folder first, then leaves spring-loaded drag mode
 * through the delayed exit call with true, true and null.
 */
package com.huawei.launcher;

final class AppsCustomizePagedView$10 implements Runnable {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$10(AppsCustomizePagedView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        this.this$0.mLauncher.closeFolder();
        this.this$0.mLauncher.exitSpringLoadedDragModeDelayed(true, true, null);
    }
}
