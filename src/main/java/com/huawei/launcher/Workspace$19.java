/*
 * Runnable that clears the Workspace's mAnimatingViewIntoPlace flag, calls a static Workspace
 * accessor, runs the optional final resize runnable, then strips empty screens, in that order.
 */
package com.huawei.launcher;

final class Workspace$19 implements Runnable {
    final Workspace this$0;
    final /* synthetic */ Runnable val$finalResizeRunnable;

    Workspace$19(Workspace workspace, Runnable runnable) {
        this.this$0 = workspace;
        this.val$finalResizeRunnable = runnable;
    }

    @Override
    public final void run() {
        // An exception from any step ends the sequence and is swallowed; because the flag is
        // cleared first, it is reset even then, while later steps may be skipped.
        try {
            this.this$0.mAnimatingViewIntoPlace = false;
            Workspace.access$1400$55dd5c4a(this.this$0);
            if (this.val$finalResizeRunnable != null) {
                this.val$finalResizeRunnable.run();
            }
            this.this$0.stripEmptyScreens();
        } catch (Exception e) {
        }
    }
}
