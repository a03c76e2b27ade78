package com.huawei.launcher.data;

/**
 * One app in the drawer's custom order: its row id, label, flattened component name and
 * position. A top-level class under this binary name because the callers name it so.
 */
public class DrawerResortManager$SortApps {
    public int sId;
    public String sAppName;
    public String sComponentName;
    public int sIndex;
}
