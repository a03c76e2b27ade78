package com.huawei.widget.freestyle.util;

/**
 * Keys of the free-style widget's create broadcast.
 */
public final class FreeStyleWidgetConstants {
    /** Whether the widget was dropped on a cell; FreeStyleSettings.EXTRA_CREATE is the same key. */
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";

    private FreeStyleWidgetConstants() {
    }
}
