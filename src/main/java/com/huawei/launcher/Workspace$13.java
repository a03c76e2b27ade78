/*
 * Runnable that, when run, calls a static Workspace accessor on the owning Workspace instance.
 */
package com.huawei.launcher;

final class Workspace$13 implements Runnable {
    final Workspace this$0;

    Workspace$13(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public final void run() {
        Workspace.access$802$55dd5c4e(this.this$0);
    }
}
