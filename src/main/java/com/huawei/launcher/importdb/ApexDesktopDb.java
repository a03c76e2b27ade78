/*
 * Supplies the provider authority, package name and list label for one source launcher; doImport
 * builds its favorites and workspaceScreens query URIs from the authority.
 */
package com.huawei.launcher.importdb;

/**
 * Description:ApexDesktopDb <br>
 */
public final class ApexDesktopDb extends ImportDesktopDb {
    private final String AUTHORITY = "com.anddoes.launcher.settings";
    private final String PACKAGE_NAME = "com.anddoes.launcher";
    private final String APP_NAME = "Apex Launcher";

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
