package com.huawei.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;

/**
 * One item on the desktop, in the dock, in a folder or in the drawer: where it sits and what it is.
 * container -100 is the desktop, -101 the dock, any other value the id of the folder that holds it;
 * itemType 0 is an app, 1 a shortcut, 2 a folder, 4 a system widget, 5 a built-in widget.
 */
public class ItemInfo {
    public static final int NO_ID = -1;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    public ComponentName componentName;

    public ItemInfo() {
    }

    /** The intent that starts this item, or null for items that start nothing. */
    public Intent getIntent() {
        return null;
    }

    /** Writes the position and type as the favorites table's columns. */
    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("title", title == null ? null : title.toString());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell(" + cellX + "," + cellY + ") span(" + spanX + "," + spanY + ") title=" + title + ")";
    }
}
