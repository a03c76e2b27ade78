package com.huawei.deepclean;

import android.view.View;

/**
 * Closes the tip. Both flags are cleared even when hideTip returned early.
 */
final class CloseTipClickListener implements View.OnClickListener {
    final HandGuideOverlay overlay;

    CloseTipClickListener(HandGuideOverlay handGuideOverlay) {
        this.overlay = handGuideOverlay;
    }

    @Override
    public final void onClick(View v) {
        this.overlay.hideTip();
        this.overlay.showing = false;
        this.overlay.tipVisible = false;
    }
}
