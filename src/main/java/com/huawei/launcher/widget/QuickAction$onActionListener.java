package com.huawei.launcher.widget;

import android.view.View;

/** Told which entry of an item's long-press menu (QuickAction) was picked. */
public interface QuickAction$onActionListener {
    /**
     * @param action the entry's action code (101 info ... 109 clock settings)
     * @param view the item view the menu was opened on
     * @param dragObject what the menu was shown with (the drag of the long press), may be null
     */
    void onActionClick(int action, View view, Object dragObject);
}
