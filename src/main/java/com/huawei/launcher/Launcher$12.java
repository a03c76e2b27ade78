package com.huawei.launcher;

/**
 * Leaves spring-loaded drag mode without adding a widget.
 */
final class Launcher$12 implements Runnable {
    Launcher$12(final Launcher launcher, final int resultCode) {
        this.launcher = launcher;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        // A non-zero resultCode passes true.
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false, null);
    }

    final Launcher launcher;
    final int resultCode;
}
