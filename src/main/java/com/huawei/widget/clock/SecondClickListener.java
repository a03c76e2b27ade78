package com.huawei.widget.clock;

import android.view.View;

/**
 * Same action as FirstClickListener.
 */
final class SecondClickListener implements View.OnClickListener {
    final AnalogClockView owner;

    SecondClickListener(AnalogClockView owner2) {
        this.owner = owner2;
    }

    public final void onClick(View v) {
        this.owner.openThemeSettings();
    }
}
