/*
 * Starts the long-press demonstration; showEditModeStep posts it 2600 ms after showing the
 * edit-mode title.
 */
package com.huawei.blurfilter;

final class ShowGestureRunnable implements Runnable {
    final TeachingView teachingView;

    ShowGestureRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        TeachingView.playLongClickStep(teachingView);
    }
}
