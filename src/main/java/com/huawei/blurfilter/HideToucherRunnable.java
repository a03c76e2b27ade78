package com.huawei.blurfilter;

import android.content.Intent;

/**
 * Posted by dismiss when the sidebar drag handle is turned off: hides the handle again.
 */
final class HideToucherRunnable implements Runnable {
    final TeachingView teachingView;

    HideToucherRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void run() {
        teachingView.launcher.sendBroadcast(new Intent("com.huawei.launcher.toucher.ACTION_HANDLE_HIDE"));
    }
}
