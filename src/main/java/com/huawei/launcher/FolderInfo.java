package com.huawei.launcher;

import java.util.ArrayList;

import android.graphics.Bitmap;

/**
 * A folder on the desktop, in the dock or in the drawer, with the shortcuts it holds.
 */
public class FolderInfo extends ItemInfo {
    public ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
    /** The icon the user chose for this folder, used when customIcon is set. */
    public Bitmap bitmapIcon;
    public boolean customIcon;
    /** Set for a folder the user made himself (as opposed to one the launcher made). */
    public boolean isMakefolder;

    public FolderInfo() {
        itemType = 2;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
    }

    public void remove(ShortcutInfo item) {
        contents.remove(item);
    }
}
