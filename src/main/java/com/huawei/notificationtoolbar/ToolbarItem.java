package com.huawei.notificationtoolbar;

import android.app.Service;
import android.graphics.Bitmap;

/**
 * One slot of the toolbar notification: what it shows, the operation code its click sends to
 * NotificationToolbarService, and the RemoteViews ids of the slot it fills.
 */
final class ToolbarItem {
    final Service service;
    final Bitmap icon;
    final String title;
    /** The operation code onStartCommand switches on (10 launches componentName). */
    final int operation;
    /** The saved token of this slot: a tool name or a flattened ComponentName. */
    final String componentName;
    final int parentId;
    final int imageId;
    final int textId;

    ToolbarItem(Service service, Bitmap icon, String title, int operation, String componentName,
            int parentId, int imageId, int textId) {
        this.service = service;
        this.icon = icon;
        this.title = title;
        this.operation = operation;
        this.componentName = componentName;
        this.parentId = parentId;
        this.imageId = imageId;
        this.textId = textId;
    }
}
