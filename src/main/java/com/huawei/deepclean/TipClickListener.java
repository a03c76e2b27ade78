package com.huawei.deepclean;

import android.view.View;

/**
 * Tapping the tip text removes the tip and replays the hand guide.
 */
final class TipClickListener implements View.OnClickListener {
    final HandGuideOverlay overlay;

    TipClickListener(HandGuideOverlay handGuideOverlay) {
        this.overlay = handGuideOverlay;
    }

    @Override
    public final void onClick(View v) {
        this.overlay.hideTip();
        this.overlay.showHand();
    }
}
