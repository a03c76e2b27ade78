/*
 * Starts a new MemoryCleanTask on click unless the widget's cleaning flag shows one is running.
 * The task itself sets and clears that flag.
 */
package com.huawei.widget;

import android.view.View;

final class CleanClickListener implements View.OnClickListener {
    final MemoryCleanWidget widget;

    CleanClickListener(MemoryCleanWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        if (!widget.cleaning) {
            new MemoryCleanTask(widget).execute(new Integer[0]);
        }
    }
}
