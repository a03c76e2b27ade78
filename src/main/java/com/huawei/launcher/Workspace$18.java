package com.huawei.launcher;

final class Workspace$18 implements Runnable {
    final Workspace this$0;
    final /* synthetic */ Runnable val$resizeRunnable;

    Workspace$18(Workspace workspace, Runnable runnable) {
        this.this$0 = workspace;
        this.val$resizeRunnable = runnable;
    }

    @Override
    public final void run() {
        // Stores the resize runnable for later while a page is moving; otherwise it runs it
        // now.
        if (this.this$0.isPageMoving()) {
            this.this$0.mDelayedResizeRunnable = this.val$resizeRunnable;
        } else {
            this.val$resizeRunnable.run();
        }
    }
}
