package com.huawei.launcher;

/**
 * An item offered by the edit pane that is not on the desktop yet: dropped on a page it becomes a
 * shortcut (itemType 1, its componentName), a system widget (4) or a built-in widget (5).
 */
public class PendingAddItemInfo extends ItemInfo {
}
