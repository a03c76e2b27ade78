package com.huawei.widget;

import android.view.View;

final class CircleClickListener implements View.OnClickListener {
    final ClearViewIconCircle circle;

    CircleClickListener(ClearViewIconCircle circle) {
        super();
        this.circle = circle;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored while a clean is running or in compact mode. prepareClean must run
        // (markCleaning) before the task starts.
        if (!circle.cleaning && !circle.compactMode) {
            ClearViewIconCircle.markCleaning(circle);
            circle.startCleanTask();
        }
    }
}
