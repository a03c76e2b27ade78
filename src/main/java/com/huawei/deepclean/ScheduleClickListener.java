package com.huawei.deepclean;

import android.view.View;

/**
 * Like RestartClickListener but only re-queues the tip; the guide is not shown.
 */
final class ScheduleClickListener implements View.OnClickListener {
    final HandGuideOverlay2 controller;

    ScheduleClickListener(HandGuideOverlay2 hg2) {
        this.controller = hg2;
    }

    @Override
    public final void onClick(View v) {
        // Remove-then-post keeps a single pending tipRunnable.
        this.controller.handler.removeCallbacks(this.controller.tipRunnable);
        this.controller.handler.post(this.controller.tipRunnable);
    }
}
