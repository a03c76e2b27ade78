/*
 * Checkbox listener that stores the new checked state through SettingData.setTidyIconWithRarely
 * and copies that state onto the tidyIconWithRarely checkbox.
 */
package com.huawei.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.huawei.launcher.setting.data.SettingData;

final class Launcher$14 implements CompoundButton.OnCheckedChangeListener {
    Launcher$14(final Launcher launcher, final CheckBox tidyIconWithRarely) {
        super();
        this.launcher = launcher;
        this.tidyIconWithRarely = tidyIconWithRarely;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        SettingData.setTidyIconWithRarely(this.launcher, isChecked);
        // If this is the same box that fired, setChecked with its current state changes nothing,
        // so the listener does not loop.
        this.tidyIconWithRarely.setChecked(isChecked);
    }

    final Launcher launcher;
    final CheckBox tidyIconWithRarely;
}
