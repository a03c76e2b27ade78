/*
 * Click listener bound to the launcher whose onClick body is empty, so a tap runs no action here.
 */
package com.huawei.launcher;

import android.view.View;

final class Launcher$18 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$18(final Launcher panel) {
        this.launcher = panel;
    }

    @Override
    public final void onClick(final View view) {
    }
}
