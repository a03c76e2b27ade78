package com.huawei.launcher;

import android.net.Uri;

/**
 * The launcher's storage contract: the tables of LauncherProvider, their content URIs and columns.
 */
public class LauncherSettings {
    public static final String AUTHORITY = "com.huawei.launcher.settings";
    /** Query parameter of the content URIs: "false" writes without telling observers. */
    public static final String PARAMETER_NOTIFY = "notify";

    /** Desktop, dock, folder and drawer-folder items. */
    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

        public static final String _ID = "_id";
        public static final String TITLE = "title";
        /** The item's intent as Intent.toUri(0). */
        public static final String INTENT = "intent";
        /** CONTAINER_DESKTOP, CONTAINER_HOTSEAT, CONTAINER_DRAWER or the _id of the folder holding the item. */
        public static final String CONTAINER = "container";
        /** The screen id on the desktop, the rank in the dock, 0 inside a folder. */
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";
        /** ICON_TYPE_RESOURCE (iconPackage + iconResource) or ICON_TYPE_BITMAP (icon). */
        public static final String ICON_TYPE = "iconType";
        public static final String ICON_PACKAGE = "iconPackage";
        /** A resource name in the "package:type/name" form. */
        public static final String ICON_RESOURCE = "iconResource";
        /** A PNG. */
        public static final String ICON = "icon";
        public static final String APPWIDGET_ID = "appWidgetId";

        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;
        /** Folders of the app drawer. */
        public static final int CONTAINER_DRAWER = -102;

        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;

        public static final int ICON_TYPE_RESOURCE = 0;
        public static final int ICON_TYPE_BITMAP = 1;

        /** The URI of one row. */
        public static Uri getContentUri(long id, boolean notify) {
            return Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "/" + id + "?" + PARAMETER_NOTIFY + "=" + notify);
        }
    }

    /** The desktop pages: screen id (_id) and their order. */
    public static final class WorkspaceScreens {
        public static final String TABLE_NAME = "workspaceScreens";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

        public static final String _ID = "_id";
        public static final String SCREEN_RANK = "screenRank";
    }
}
