/*
 * Supplies the provider authority, package name and list label for one source launcher; doImport
 * queries favorites and workspaceScreens under this authority.
 */
package com.huawei.launcher.importdb;

/**
 * Description:NovaDesktopDb <br>
 */
public final class NovaDesktopDb extends ImportDesktopDb {
    private final String AUTHORITY = "com.teslacoilsw.launcher.settings";
    private final String PACKAGE_NAME = "com.teslacoilsw.launcher";
    private final String APP_NAME = "Nova Launcher";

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
