/*
 * Closes the launcher's sliding menu, reaching the launcher through the SlideMenuRunnable that
 * posted it.
 */
package com.huawei.blurfilter;

final class CloseMenuRunnable implements Runnable {
    final SlideMenuRunnable parent;

    CloseMenuRunnable(SlideMenuRunnable slideMenuRunnable) {
        parent = slideMenuRunnable;
    }

    @Override
    public final void run() {
        parent.teachingView.launcher.getSlidingMenu().showContent();
    }
}
