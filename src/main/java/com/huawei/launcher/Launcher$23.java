/*
 * Click listener that runs the launcher's openWidgetAction after Launcher.SCALE_ANIMATION_DELAYED
 * on the decor view's handler.
 */
package com.huawei.launcher;

import android.view.View;

final class Launcher$23 implements View.OnClickListener {
    final Launcher launcher;
    /**
     * The action posted by the latest click, kept so the next click can cancel it.
     */
    private Runnable mPendingAction;

    Launcher$23(final Launcher panel) {
        this.launcher = panel;
    }

    @Override
    public final void onClick(final View view) {
        final Runnable action = new Runnable() {
            @Override
            public final void run() {
                launcher.openWidgetAction();
            }
        };
        // Cancels the action still queued from an earlier click, so taps within the delay run
        // openWidgetAction only once, for the last tap.
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(this.mPendingAction);
        this.mPendingAction = action;
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(action, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
