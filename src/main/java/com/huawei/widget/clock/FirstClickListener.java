package com.huawei.widget.clock;

import android.view.View;

/**
 * Opens the theme settings from the owner clock.
 */
final class FirstClickListener implements View.OnClickListener {
    final AnalogClockView owner;

    FirstClickListener(AnalogClockView owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        this.owner.openThemeSettings();
    }
}
