package com.huawei.deepclean;

import android.view.View;

/**
 * Button handler that re-queues the tip for HandGuideOverlay2 and then shows its guide.
 */
final class RestartClickListener implements View.OnClickListener {
    final HandGuideOverlay2 controller;

    RestartClickListener(HandGuideOverlay2 hg2) {
        this.controller = hg2;
    }

    @Override
    public final void onClick(View v) {
        // Removing before posting leaves exactly one queued tipRunnable, however often the button
        // is tapped.
        this.controller.handler.removeCallbacks(this.controller.tipRunnable);
        this.controller.handler.post(this.controller.tipRunnable);
        this.controller.showGuide();
    }
}
