/*
 * Click listener that, after Launcher.SCALE_ANIMATION_DELAYED, opens either the system settings or
 * the launcher settings depending on the launcher's overview edit mode. Each new click cancels the
 * action still pending from the previous click.
 */
package com.huawei.launcher;

import android.view.View;

import com.huawei.http.EventReporter;
import com.huawei.launcher.util.GestureActionUtil;

final class Launcher$25 implements View.OnClickListener {
    final Launcher launcher;
    private Runnable mPendingAction;

    Launcher$25(final Launcher panel) {
        this.launcher = panel;
    }

    @Override
    public final void onClick(final View view) {
        final Runnable action = new Runnable() {
            @Override
            public final void run() {
                // mCurOverviewEditMode is read when the delayed action runs, not at click time; in
                // modes 2, 3 and 4 the system settings open and an "editMode" event with
                // "SYS_setting" is reported.
                if (launcher.mCurOverviewEditMode == 2 || launcher.mCurOverviewEditMode == 4 || launcher.mCurOverviewEditMode == 3) {
                    GestureActionUtil.startSystemSettings(launcher);
                    EventReporter.reportEventWithType(launcher.getApplicationContext(), "editMode", "SYS_setting");
                    return;
                }
                Launcher.isGalaxySTheme();
                // Any other edit mode opens the launcher's own settings without reporting an
                // event.
                launcher.startSettings();
            }
        };
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(this.mPendingAction);
        this.mPendingAction = action;
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(action, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
