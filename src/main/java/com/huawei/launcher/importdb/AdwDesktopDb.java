/*
 * Supplies the provider authority, package name and list label for one source launcher; this is
 * the only subclass that triggers the extra hotseat remapping in ImportManager.setupFavoritesData.
 */
package com.huawei.launcher.importdb;

/**
 * Description:AdwDesktopDb <br>
 */
public final class AdwDesktopDb extends ImportDesktopDb {
    private final String AUTHORITY = "org.adw.launcher.settings";
    private final String PACKAGE_NAME = "org.adw.launcher";
    private final String APP_NAME = "AWD Launcher";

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
