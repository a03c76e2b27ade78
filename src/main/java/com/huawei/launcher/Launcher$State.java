package com.huawei.launcher;

/**
 * What the launcher shows: the desktop, the app drawer, or the drawer shrunk while an app is dragged
 * out of it.
 */
public enum Launcher$State {
    NONE,
    WORKSPACE,
    APPS_CUSTOMIZE,
    APPS_CUSTOMIZE_SPRING_LOADED
}
