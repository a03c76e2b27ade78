/*
 * Scroller object for the launcher that holds a vertical scroll offset starting at zero.
 */
package com.huawei.launcher;

final class Launcher$17 implements Launcher.QSBScroller {
    final Launcher launcher;
    int scrollY;

    Launcher$17(final Launcher panel) {
        this.launcher = panel;
        this.scrollY = 0;
    }
}
