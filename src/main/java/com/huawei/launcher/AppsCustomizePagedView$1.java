/*
 * Runnable that asks the owning AppsCustomizePagedView to show its all-apps cling when it runs.
 */
package com.huawei.launcher;

final class AppsCustomizePagedView$1 implements Runnable {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$1(AppsCustomizePagedView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        this.this$0.showAllAppsCling();
    }
}
