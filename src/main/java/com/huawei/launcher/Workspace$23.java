/*
 * Runnable that makes the captured view visible and then runs the completion runnable, so the
 * callback sees the view already shown; either may be null and is then skipped.
 */
package com.huawei.launcher;

import android.view.View;

final class Workspace$23 implements Runnable {
    final Workspace this$0;
    final /* synthetic */ Runnable val$onCompleteRunnable;
    final /* synthetic */ View val$v;

    Workspace$23(Workspace workspace, View view, Runnable runnable) {
        this.this$0 = workspace;
        this.val$v = view;
        this.val$onCompleteRunnable = runnable;
    }

    @Override
    public final void run() {
        if (this.val$v != null) {
            this.val$v.setVisibility(View.VISIBLE);
        }
        if (this.val$onCompleteRunnable != null) {
            this.val$onCompleteRunnable.run();
        }
    }
}
