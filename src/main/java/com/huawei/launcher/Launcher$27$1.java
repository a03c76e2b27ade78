/*
 * Runnable that calls overviewModeWithAddEdit on the launcher, reached through the Launcher$27
 * object it holds.
 */
package com.huawei.launcher;

final class Launcher$27$1 implements Runnable {
    final Launcher$27 this$0;

    Launcher$27$1(final Launcher$27 this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        this.this$0.this$0.overviewModeWithAddEdit();
    }
}
