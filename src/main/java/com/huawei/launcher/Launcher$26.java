/*
 * Long-click listener that opens the system settings after Launcher.SCALE_ANIMATION_DELAYED on the
 * decor view's handler.
 */
package com.huawei.launcher;

import android.view.View;

import com.huawei.launcher.util.GestureActionUtil;

final class Launcher$26 implements View.OnLongClickListener {
    final Launcher launcher;

    Launcher$26(final Launcher panel) {
        this.launcher = panel;
    }

    @Override
    public final boolean onLongClick(final View view) {
        // A new Runnable is created on each long press, so each press posts its own action.
        final Runnable action = new Runnable() {
            @Override
            public final void run() {
                GestureActionUtil.startSystemSettings(launcher);
            }
        };
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(action);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(action, Launcher.SCALE_ANIMATION_DELAYED);
        // Returning true marks the long press as handled, so no click is delivered for the same
        // touch.
        return true;
    }
}
