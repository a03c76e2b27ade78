/*
 * Supplies the provider authority, package name and list label for one source launcher; getAppIcon
 * looks up the package, and doImport queries under the authority.
 */
package com.huawei.launcher.importdb;

/**
 * Description:SecDesktopDb <br>
 */
public final class SecDesktopDb extends ImportDesktopDb {
    private final String AUTHORITY = "com.sec.android.app.launcher.settings";
    private final String PACKAGE_NAME = "com.sec.android.app.launcher";
    private final String APP_NAME = "Sec Launcher";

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
