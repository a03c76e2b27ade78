package com.huawei.launcher.importdb;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Description: ImportDesktopDb <br>
 */
public abstract class ImportDesktopDb {
    /**
     * get authority.
     * 
     * @return authority
     */
    public abstract String getAuthority();

    /**
     * get package name.
     * 
     * @return package name
     */
    public abstract String getPackageName();

    /**
     * get application name.
     * 
     * @return application name
     */
    public abstract String getAppName();

    /**
     * get application icon.
     * 
     * @param context context
     * @return application icon
     */
    public final Drawable getAppIcon(Context context) {
        // Any lookup failure, such as the package not being installed, leaves icon null so the
        // bundled fallback below is used.
        Drawable icon = null;
        final PackageManager pm = context.getPackageManager();
        try {
            icon = pm.getApplicationIcon(getPackageName());
        } catch (Exception e) {
            // do nothing
        }

        if (icon == null) {
            icon = context.getResources().getDrawable(R.drawable.import_launcher_default);
        }

        return icon;
    }

    /**
     * do import.
     * 
     * @param context context
     * @param db db
     * @return import result
     */
    public final boolean doImport(Context context, ImportDesktopDb db) {
        final ContentResolver cr = context.getContentResolver();
        final ImportManager importManager = new ImportManager();

        try {
            // A missing column makes setupFavoritesData throw, and the import then stops with
            // false. A null cursor does not throw and only yields an empty list.
            importManager.setupFavoritesData(context,
                    cr.query(Uri.parse("content://" + getAuthority() + "/favorites?notify=true"), null, null, null,
                            null), db);
        } catch (Exception e) {
            // Returning here skips moveData, so the current layout is left as it is.
            return false;
        }

        // Favorites must be loaded first, because the fallback below derives screens from the
        // favorites list.
        try {
            importManager.setupWorkspaceScreensData(cr.query(Uri.parse("content://" + getAuthority()
                    + "/workspaceScreens?notify=true"), null, null, null, null));
        } catch (Exception e) {
            // Runs only when the screens query itself throws; errors while reading its cursor are
            // swallowed inside setupWorkspaceScreensData.
            importManager.setupWorkspaceScreensDataByFavorites();
        }

        // move data
        importManager.moveData(context, cr);

        // Also true when no rows were found and nothing was written.
        return true;
    }
}
