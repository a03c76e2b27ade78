/*
 * Runnable that makes the launcher show its teaching view.
 */
package com.huawei.launcher;

final class Launcher$13 implements Runnable {
    Launcher$13(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.showTeachingView();
    }

    final Launcher launcher;
}
