/*
 * On any touch on the guide view, stops the guide animation and pending start and tip posts, then
 * posts restartRunnable at once. It also resets the repeat count and shows the tip with
 * tipRunnable due after tipDisplayDuration. Returning true consumes the touch.
 */
package com.huawei.deepclean;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
    final  HandGuideOverlay2 overlay;

    TouchDismissListener(HandGuideOverlay2 this$0) {
        this.overlay = this$0;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (this.overlay.guideAnimator.isRunning()) {
            this.overlay.guideAnimator.cancel();
        }
        this.overlay.handler.removeCallbacks(this.overlay.startAnimRunnable);
        this.overlay.handler.removeCallbacks(this.overlay.tipRunnable);
        this.overlay.handler.post(this.overlay.restartRunnable);
        this.overlay.repeatCount = 0;
        this.overlay.tipRedisplayDelay = this.overlay.tipDisplayDuration;
        this.overlay.showTip();
        return true;
    }
}
