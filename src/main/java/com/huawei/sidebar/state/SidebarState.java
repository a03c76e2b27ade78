package com.huawei.sidebar.state;

/**
 * The sidebar's state flag, handed to the charging SDK through LauncherApplication's user-state callback.
 */
public final class SidebarState {
    public static boolean stateFlag;

    private SidebarState() {
    }
}
