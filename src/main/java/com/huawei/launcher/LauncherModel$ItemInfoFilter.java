package com.huawei.launcher;

import android.content.ComponentName;

/**
 * Picks items by component: parent is the folder holding info, or null for an item not in a folder.
 */
public interface LauncherModel$ItemInfoFilter {
    boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn);
}
