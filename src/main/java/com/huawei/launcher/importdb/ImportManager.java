/*
 * Copies another launcher's home-screen layout into this launcher's provider in two phases. First,
 * setupFavoritesData and setupWorkspaceScreensData (or setupWorkspaceScreensDataByFavorites when
 * the screens step throws) read cursors into two in-memory lists. Then moveData deletes the local
 * favorites and workspaceScreens rows and inserts the collected ones. The lists are instance state
 * shared by these calls, so each manager serves one import. The setup calls must run before
 * moveData, and the fallback screen builder must run after setupFavoritesData because it derives
 * screens from the favorites list.
 */
package com.huawei.launcher.importdb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.launcher.LauncherSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:ImportManger<br>
 */
public final class ImportManager {
    /**
     * The local tables: deletes go through the notify=true URIs and inserts through the
     * notify=false ones.
     */
    public final static Uri URI_KK_WORKSPACESCREENS_NOTIFY = Uri.parse(
            "content://com.huawei.launcher.settings/workspaceScreens?notify=true");

    public final static Uri URI_KK_WORKSPACESCREENS_UNNOTIFY = Uri.parse(
            "content://com.huawei.launcher.settings/workspaceScreens?notify=false");

    public final static Uri URI_KK_FAVORITES_NOTIFY = Uri
            .parse("content://com.huawei.launcher.settings/favorites?notify=true");

    public final static Uri URI_KK_FAVORITES_UNNOTIFY = Uri
            .parse("content://com.huawei.launcher.settings/favorites?notify=false");

    /**
     * Column names used both to read the source cursor and as ContentValues keys when writing
     * locally, so the two schemas must share these names.
     */
    private String ID = "_id";

    private String ITEMTYPE = "itemType";

    private String CONTAINER = "container";

    private String SCREEN = "screen";

    private String CELLX = "cellX";

    private String CELLY = "cellY";

    private String SPANX = "spanX";

    private String SPANY = "spanY";

    private String TITLE = "title";

    private String INTENT = "intent";

    private String ICONTYPE = "iconType";

    private String ICONPACKAGE = "iconPackage";

    private String ICONRESOURCE = "iconResource";

    private String ICON = "icon";

    /**
     * Optional in the source: it is looked up with getColumnIndex, so a missing column gives -1
     * instead of throwing.
     */
    private String HOTSEATRANK = "hotseatRank";

    /**
     * Favorites rows in cursor order, replaced by setupFavoritesData and read by moveData and by
     * the fallback screen builder.
     */
    private List mFavoritesDataList = new ArrayList();

    private List mWorkspaceScreensDataList = new ArrayList();

    /**
     * Parses the stored intent URI and returns 0 when the intent names an explicit component that
     * resolves to at least one activity on this device; otherwise the source type is kept. A parse
     * failure is logged and leaves the type unchanged. Example: a type 1 row whose intent targets
     * an installed activity comes back as 0.
     */
    private static int recheckItemType(Context context, int itemType, String intentUri) {
        int result = itemType;
        try {
            Intent intent = Intent.parseUri(intentUri, 0);
            if ((intent.getComponent() != null)
                    && (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0)) {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each table is cleared and refilled only when its list is non-empty, so an empty favorites
     * read leaves the local favorites untouched. Source _id values are inserted unchanged.
     */
    public void moveData(Context context, ContentResolver resolver) {
        if (mFavoritesDataList.size() > 0) {
            // All local favorites are removed first, so afterwards the table holds only the
            // imported rows.
            resolver.delete(URI_KK_FAVORITES_NOTIFY, null, null);
            Iterator iterator = mFavoritesDataList.iterator();
            while (iterator.hasNext()) {
                FavoritesData data = (FavoritesData) iterator.next();
                ContentValues values = new ContentValues();
                values.put(ID, Long.valueOf(data.mId));
                values.put(ITEMTYPE, Integer.valueOf(data.mItemType));
                values.put(CONTAINER, Integer.valueOf(data.mContainer));
                // Desktop items move one page up, so source screen 0 is written as 1. The
                // change is made in place, so a second call would shift again.
                if (data.mContainer == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                    data.mScreen++;
                }
                values.put(SCREEN, Integer.valueOf(data.mScreen));
                values.put(CELLX, Integer.valueOf(data.mCellX));
                values.put(CELLY, Integer.valueOf(data.mCellY));
                values.put(SPANX, Integer.valueOf(data.mSpanX));
                values.put(SPANY, Integer.valueOf(data.mSpanY));
                if (data.mTitle != null) {
                    values.put(TITLE, data.mTitle);
                }
                if (data.mIntent != null) {
                    values.put(INTENT, data.mIntent);
                }
                values.put(ICONTYPE, Integer.valueOf(data.mIconType));
                if (data.mIconPackage != null) {
                    values.put(ICONPACKAGE, data.mIconPackage);
                }
                if (data.mIconResource != null) {
                    values.put(ICONRESOURCE, data.mIconResource);
                }
                // The icon blob is always put, even when it is null, while the optional string
                // columns are left out when null.
                values.put(ICON, data.mIcon);
                resolver.insert(URI_KK_FAVORITES_UNNOTIFY, values);
            }
            // The flag is saved only when favorites were written; commit writes synchronously,
            // which matters because ImportTask kills the process shortly after the import.
            SharedPreferences.Editor editor = context.getSharedPreferences("com.huawei.launcher.prefs", Context.MODE_PRIVATE)
                    .edit();
            editor.putBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", true);
            editor.commit();
        }
        // Screens are handled separately from favorites, so they are rewritten even when no
        // favorites were collected.
        if (mWorkspaceScreensDataList.size() > 0) {
            resolver.delete(URI_KK_WORKSPACESCREENS_NOTIFY, null, null);
            Iterator iterator = mWorkspaceScreensDataList.iterator();

            while (iterator.hasNext()) {
                WorkspaceScreensData data = (WorkspaceScreensData) iterator.next();
                ContentValues values = new ContentValues();
                values.put("_id", Long.valueOf(data.mScreenId));
                values.put("screenRank", Integer.valueOf(data.mRank));
                resolver.insert(URI_KK_WORKSPACESCREENS_UNNOTIFY, values);
            }
        }
    }

    /**
     * Reads every row of the source favorites cursor into mFavoritesDataList, replacing what it
     * held. A missing required column throws from getColumnIndexOrThrow before the try, so the
     * exception reaches doImport, which reports failure. A null cursor leaves the list as it was.
     */
    public void setupFavoritesData(Context context, Cursor cursor, ImportDesktopDb item) {

        if (cursor != null) {
            int idIndex = cursor.getColumnIndexOrThrow(ID);
            int intentIndex = cursor.getColumnIndexOrThrow(INTENT);
            int titleIndex = cursor.getColumnIndexOrThrow(TITLE);
            int iconTypeIndex = cursor.getColumnIndexOrThrow(ICONTYPE);
            int iconIndex = cursor.getColumnIndexOrThrow(ICON);
            int iconPackageIndex = cursor.getColumnIndexOrThrow(ICONPACKAGE);
            int iconResourceIndex = cursor.getColumnIndexOrThrow(ICONRESOURCE);
            int containerIndex = cursor.getColumnIndexOrThrow(CONTAINER);
            int itemTypeIndex = cursor.getColumnIndexOrThrow(ITEMTYPE);
            int screenIndex = cursor.getColumnIndexOrThrow(SCREEN);
            int cellXIndex = cursor.getColumnIndexOrThrow(CELLX);
            int cellYIndex = cursor.getColumnIndexOrThrow(CELLY);
            int spanXIndex = cursor.getColumnIndexOrThrow(SPANX);
            int spanYIndex = cursor.getColumnIndexOrThrow(SPANY);
            int hotseatRankIndex = cursor.getColumnIndex(HOTSEATRANK);
            // An error mid-read discards the rows collected so far and is swallowed; the cursor is
            // always closed.
            try {
                mFavoritesDataList.clear();
                while (cursor.moveToNext()) {
                    FavoritesData data = new FavoritesData(this);
                    data.mCellX = cursor.getInt(cellXIndex);
                    data.mCellY = cursor.getInt(cellYIndex);
                    data.mContainer = cursor.getInt(containerIndex);
                    data.mIcon = cursor.getBlob(iconIndex);
                    data.mIconPackage = cursor.getString(iconPackageIndex);
                    data.mIconResource = cursor.getString(iconResourceIndex);
                    data.mIconType = cursor.getInt(iconTypeIndex);
                    data.mId = cursor.getLong(idIndex);
                    data.mIntent = cursor.getString(intentIndex);
                    data.mItemType = cursor.getInt(itemTypeIndex);
                    // The type is rechecked against the apps installed on this device: an explicit
                    // intent that resolves becomes type 0.
                    data.mItemType = recheckItemType(context, data.mItemType,
                            data.mIntent);
                    data.mSpanX = cursor.getInt(spanXIndex);
                    data.mSpanY = cursor.getInt(spanYIndex);
                    data.mTitle = cursor.getString(titleIndex);
                    // For hotseat items mScreen holds the hotseat rank when that column
                    // exists.
                    if (hotseatRankIndex != -1 && data.mContainer == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                        data.mScreen = cursor.getInt(hotseatRankIndex);
                    } else {
                        data.mScreen = cursor.getInt(screenIndex);
                    }
                    // Applies only to AdwDesktopDb rows with container -200. They move into the
                    // hotseat, a cellY of -1 becomes 0, cellX shifts right by one with 5 wrapping
                    // to 0, and a screen of -1 takes the new cellX. Example: cellX 4, cellY -1,
                    // screen -1 becomes cellX 0, cellY 0, screen 0. A row with cellX 1 becomes
                    // cellX 2 and is then dropped below.
                    if (item instanceof AdwDesktopDb && data.mContainer == -200) {
                        data.mContainer = LauncherSettings.Favorites.CONTAINER_HOTSEAT;
                        if (data.mCellY == -1) {
                            data.mCellY = 0;
                        }
                        data.mCellX = (data.mCellX + 1);
                        if (data.mCellX == 5) {
                            data.mCellX = 0;
                        }
                        if (data.mScreen == -1 && data.mCellX != -1) {
                            data.mScreen = data.mCellX;
                        }
                    }
                    // A hotseat row at cellX 2 is skipped for every source, so it is never
                    // imported.
                    if (data.mContainer == LauncherSettings.Favorites.CONTAINER_HOTSEAT && data.mCellX == 2) {
                        continue;
                    }
                    mFavoritesDataList.add(data);
                }
            } catch (Exception e) {
                // ignored.
                mFavoritesDataList.clear();
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Reads _id and screenRank from the source workspaceScreens cursor into
     * mWorkspaceScreensDataList. Missing columns are looked up inside the try, so they leave an
     * empty list and are swallowed instead of triggering doImport's fallback. A null cursor also
     * leaves the list as it was and does not trigger the fallback.
     */
    public void setupWorkspaceScreensData(Cursor cursor) {
        if (cursor != null) {
            try {
                mWorkspaceScreensDataList.clear();
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int rankIndex = cursor.getColumnIndexOrThrow("screenRank");
                while (cursor.moveToNext()) {
                    WorkspaceScreensData data = new WorkspaceScreensData(this);
                    data.mScreenId = cursor.getLong(idIndex);
                    data.mRank = cursor.getInt(rankIndex);
                    mWorkspaceScreensDataList.add(data);
                }
            } catch (Exception e) {
                // do nothing
                mWorkspaceScreensDataList.clear();
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Builds the screens list from the distinct desktop screen numbers, in order of first
     * appearance; each number becomes a screen id and its rank is its index. Example: desktop rows
     * on screens 2, 0, 2, 1 give ids 2, 0, 1 with ranks 0, 1, 2. Because this runs before
     * moveData, it sees the screen numbers before their shift by one. An empty favorites list
     * leaves the screens list untouched.
     */
    public void setupWorkspaceScreensDataByFavorites() {
        if (mFavoritesDataList.size() > 0) {
            ArrayList screens = new ArrayList();
            mWorkspaceScreensDataList.clear();
            Iterator iterator = mFavoritesDataList.iterator();
            while (iterator.hasNext()) {
                FavoritesData favoritesData = (FavoritesData) iterator.next();
                if ((favoritesData.mContainer == LauncherSettings.Favorites.CONTAINER_DESKTOP) && (!screens.contains(Integer
                        .valueOf(favoritesData.mScreen)))) {
                    screens.add(Integer.valueOf(favoritesData.mScreen));
                }
            }
            int count = screens.size();
            for (int j = 0; j < count; j++) {
                long screenId = ((Integer) screens.get(j)).intValue();
                WorkspaceScreensData screensData = new WorkspaceScreensData(this);
                screensData.mScreenId = screenId;
                screensData.mRank = j;
                mWorkspaceScreensDataList.add(screensData);
            }
        }
    }
}
