package com.huawei.launcher;

import android.content.ContentValues;

/**
 * A widget on the desktop: a system widget (itemType 4) with its host id, or a built-in one
 * (itemType 5) whose appWidgetId is its type code, e.g. 8080 for the cleaner.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public int minSpanX = 1;
    public int minSpanY = 1;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
    }
}
