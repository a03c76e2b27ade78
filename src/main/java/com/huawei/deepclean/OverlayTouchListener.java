package com.huawei.deepclean;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the hand overlay ends the guide and replaces it with the tip. Returning true
 * consumes the touch.
 */
final class OverlayTouchListener implements View.OnTouchListener {
    final HandGuideOverlay overlay;

    OverlayTouchListener(HandGuideOverlay handGuideOverlay) {
        this.overlay = handGuideOverlay;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.overlay.sequenceAnimator.isRunning()) {
            // Cancelling may run end listeners that post a restart. The removeCallbacks after it
            // also drops that restart.
            this.overlay.sequenceAnimator.cancel();
        }
        this.overlay.handler.removeCallbacks(this.overlay.restartRunnable);
        this.overlay.repeatCount = 0;
        this.overlay.hideHand();
        try {
            // The tip is added only when it is not already marked visible and has no parent, since
            // adding it twice would throw.
            if (!this.overlay.tipVisible && this.overlay.tipView.getParent() == null) {
                this.overlay.windowManager.addView(this.overlay.tipView, this.overlay.tipParams);
            }
        } catch (Exception e) {
        }
        this.overlay.showing = false;
        this.overlay.tipVisible = true;
        if (this.overlay.tipVisible) {
            // The tip hides itself after 15000 ms unless it is closed sooner.
            this.overlay.handler.postDelayed(this.overlay.tipTimeoutRunnable, 15000);
        }
        return true;
    }
}
