/*
 * Runnable that adds an extra empty screen for the drag, but only if a drag is still occurring and
 * the state isn't OVERVIEW when it runs.
 */
package com.huawei.launcher;

final class Workspace$2 implements Runnable {
    final Workspace this$0;

    Workspace$2(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public final void run() {
        if (this.this$0.mIsDragOccuring && this.this$0.mState != Workspace$State.OVERVIEW) {
            this.this$0.addExtraEmptyScreenOnDrag();
        }
    }
}
