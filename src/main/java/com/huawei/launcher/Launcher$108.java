/*
 * Runnable that ends the whole app process by killing its own process id when run.
 */
package com.huawei.launcher;

final class Launcher$108 implements Runnable {
    Launcher$108(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    final Launcher launcher;
}
