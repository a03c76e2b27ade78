/*
 * Runnable that checks at run time whether the drag controller still reports a drag; only then it
 * resets the owner's drawable state and enters spring-loaded drag mode.
 */
package com.huawei.launcher;

final class AppsCustomizePagedView$2 implements Runnable {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$2(AppsCustomizePagedView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        if (this.this$0.mLauncher.getDragController().isDragging()) {
            this.this$0.resetDrawableState();
            this.this$0.mLauncher.enterSpringLoadedDragMode();
        }
    }
}
