/*
 * Runnable that leaves spring-loaded drag mode after a delay, treating any result code except
 * RESULT_CANCELED as success.
 */
package com.huawei.launcher;

import android.app.Activity;

final class Launcher$12 implements Runnable {
    Launcher$12(final Launcher launcher, final int resultCode) {
        this.launcher = launcher;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != Activity.RESULT_CANCELED, false, null);
    }

    final Launcher launcher;
    final int resultCode;
}
