package com.huawei.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

import com.huawei.launcher.PendingAddItemInfo;

/**
 * A system widget (itemType 4) offered by the edit pane. While it is dragged, its id is bound and
 * boundWidget holds the view made for it, so the drop can place it at once.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final AppWidgetProviderInfo info;
    public AppWidgetHostView boundWidget;

    /** spanX/spanY are the cells the widget's minimum size needs on a page. */
    public PendingAddWidgetInfo(AppWidgetProviderInfo info, int spanX, int spanY) {
        this.info = info;
        itemType = 4;
        componentName = info.provider;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
