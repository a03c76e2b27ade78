/*
 * Runnable that finishes a pending widget add. It places the widget view at the container and
 * screen stored in the launcher's pending add info, then leaves spring-loaded drag mode after a
 * delay.
 */
package com.huawei.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;

final class Launcher$11 implements Runnable {
    Launcher$11(final Launcher launcher, final int appWidgetId, final AppWidgetHostView layout, final int resultCode) {
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
        this.layout = layout;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        this.launcher.completeAddAppWidget(this.appWidgetId, this.launcher.mPendingAddInfo.container, this.launcher.mPendingAddInfo.screenId, this.layout, this.launcher.mPendingAddWidgetInfo);
        // Any result other than RESULT_CANCELED counts as success when leaving drag mode.
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != Activity.RESULT_CANCELED, false, null);
    }

    final int appWidgetId;
    final AppWidgetHostView layout;
    final Launcher launcher;
    final int resultCode;
}
