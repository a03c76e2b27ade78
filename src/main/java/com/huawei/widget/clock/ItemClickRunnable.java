package com.huawei.widget.clock;

import android.text.TextUtils;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.AppUtil;

final class ItemClickRunnable implements Runnable {
    final ClockSettingActivity activity;
    final int position;

    ItemClickRunnable(ClockSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final void run() {
        ThemeItem item = (ThemeItem) this.activity.themes.get(this.position);
        if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
            AppUtil.gotoGooglePlay(this.activity, "com.huawei.kkwidget.kkclockwidgettheme");
        } else if (this.position != this.activity.selectedIndex) {
            SettingData.setWidgetClockThemeKey(this.activity, item.key);
            item.selected = true;
            // The old mark is cleared after the new one is set, so the adapter sees one selected
            // item.
            if (this.activity.selectedIndex != -1) {
                ((ThemeItem) this.activity.themes.get(this.activity.selectedIndex)).selected = false;
            }
            this.activity.selectedIndex = this.position;
            if (this.activity.adapter != null) {
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
