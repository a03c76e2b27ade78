package com.huawei.launcher;

/** What the desktop shows: its pages at full size, or zoomed out in overview mode. */
public enum Workspace$State {
    NORMAL, OVERVIEW
}
