/*
 * Supplies the provider authority, package name and list label for one source launcher, which the
 * shared import and icon lookup code in ImportDesktopDb use.
 */
package com.huawei.launcher.importdb;

/**
 * Description:NativeDesktopDb <br>
 */
public final class NativeDesktopDb extends ImportDesktopDb {
    private final String AUTHORITY = "com.android.launcher2.settings";
    private final String PACKAGE_NAME = "com.android.launcher";
    private final String APP_NAME = "Native Launcher";

    public String getAuthority() {
        return AUTHORITY;
    }

    public String getPackageName() {
        return PACKAGE_NAME;
    }

    public String getAppName() {
        return APP_NAME;
    }
}
