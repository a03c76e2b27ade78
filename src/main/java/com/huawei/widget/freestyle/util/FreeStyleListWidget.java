package com.huawei.widget.freestyle.util;

import android.content.Context;

/**
 * The heart style of the free-style widget: 8 to 16 app icons along a heart.
 */
public class FreeStyleListWidget extends FreeStyleWidget {
    public FreeStyleListWidget(Context context) {
        super(context);
    }

    @Override
    public int getSelectedIndex() {
        return 8;
    }

    @Override
    public int getColumnCount() {
        return 16;
    }

    @Override
    public int getCurrentPage() {
        return FreeStyleSettings.STYLE_HEART;
    }
}
