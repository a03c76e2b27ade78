package com.huawei.launcher;

/** A built-in widget (itemType 5) offered by the edit pane; info carries its type code as appWidgetId. */
public class PendingAddKKWidgetInfo extends PendingAddItemInfo {
    public LauncherAppWidgetInfo info;

    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo info) {
        this.info = info;
        itemType = 5;
        spanX = info.spanX;
        spanY = info.spanY;
    }
}
