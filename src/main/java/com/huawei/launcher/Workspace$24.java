/*
 * Runnable that passes a finished drop to the Workspace's onDropCompleted with the captured view,
 * drag object, fling-to-delete flag and success flag, then calls a static Workspace accessor.
 */
package com.huawei.launcher;

import android.view.View;

final class Workspace$24 implements Runnable {
    final Workspace this$0;
    final /* synthetic */ DropTarget$DragObject val$d;
    final /* synthetic */ boolean val$isFlingToDelete;
    final /* synthetic */ boolean val$success;
    final /* synthetic */ View val$v;

    Workspace$24(Workspace workspace, View view, DropTarget$DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.this$0 = workspace;
        this.val$v = view;
        this.val$d = dragObject;
        this.val$isFlingToDelete = isFlingToDelete;
        this.val$success = success;
    }

    @Override
    public final void run() {
        // Arguments are captured when the runnable is built, so these values reflect that moment
        // rather than the state at run time.
        this.this$0.onDropCompleted(this.val$v, this.val$d, this.val$isFlingToDelete, this.val$success);
        Workspace.access$2202$4b56df4c(this.this$0);
    }
}
