package com.huawei.widget.clock;

import android.view.View;

/**
 * Same action as FirstClickListener.
 */
final class SecondClickListener implements View.OnClickListener {
    final AnalogClockView owner;

    SecondClickListener(AnalogClockView owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        this.owner.openThemeSettings();
    }
}
