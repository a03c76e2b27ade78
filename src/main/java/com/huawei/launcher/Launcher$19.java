/*
 * Click listener that only calls the launcher's dismissSetDefaultDesktopView when its view is
 * tapped, without opening any further screen.
 */
package com.huawei.launcher;

import android.view.View;

final class Launcher$19 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$19(final Launcher panel) {
        this.launcher = panel;
    }

    @Override
    public final void onClick(final View view) {
        this.launcher.dismissSetDefaultDesktopView();
    }
}
