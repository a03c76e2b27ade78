package com.huawei.deepclean;

import android.view.View;

/**
 * Close button on the hand overlay. It follows the same steps as OverlayTouchListener: stop the
 * guide, show the tip, start the 15 s timeout.
 */
final class CloseClickListener implements View.OnClickListener {
    final HandGuideOverlay overlay;

    CloseClickListener(HandGuideOverlay handGuideOverlay) {
        this.overlay = handGuideOverlay;
    }

    @Override
    public final void onClick(View v) {
        if (this.overlay.sequenceAnimator.isRunning()) {
            this.overlay.sequenceAnimator.cancel();
        }
        // Removal comes after the cancel so a restart posted during cancellation is also dropped.
        this.overlay.handler.removeCallbacks(this.overlay.restartRunnable);
        this.overlay.repeatCount = 0;
        this.overlay.hideHand();
        try {
            if (!this.overlay.tipVisible && this.overlay.tipView.getParent() == null) {
                this.overlay.windowManager.addView(this.overlay.tipView, this.overlay.tipParams);
            }
        } catch (Exception e) {
        }
        this.overlay.showing = false;
        this.overlay.tipVisible = true;
        if (this.overlay.tipVisible) {
            this.overlay.handler.postDelayed(this.overlay.tipTimeoutRunnable, 15000);
        }
    }
}
