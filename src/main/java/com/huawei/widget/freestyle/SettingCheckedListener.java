/*
 * Keeps the settings screen's show-app-name flag in step with the toggle, passes it to the style
 * host through setEditable, and redraws the preview. saveSettings persists it later.
 */
package com.huawei.widget.freestyle;

import android.widget.CompoundButton;

final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FreeStyleSettingActivity activity;

    SettingCheckedListener(FreeStyleSettingActivity freeStyleSettingActivity) {
        activity = freeStyleSettingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.showAppName = isChecked;
        activity.widgetStyle.setEditable(activity.showAppName);
        activity.shapeView.update();
        activity.shapeView.invalidate();
    }
}
