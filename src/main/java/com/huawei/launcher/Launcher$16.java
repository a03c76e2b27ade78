/*
 * Rearranges the home screen after the user confirms a tidy dialog, writing new positions straight
 * into the favorites provider rows and then ending the process. A click shows a toast and
 * schedules the work one second later on the launcher's mHandler. The work copies the workspace
 * items, drops those on page index 0 or in the hotseat, and splits folders from other items. If
 * the checkbox is set, apps matching the sort-favorite list are placed on pages and the rest go
 * into a rarely-used folder whose row id is kept in SettingData; if not, that folder is dissolved
 * and every item is placed. Folders are laid out first in name order, then apps, and both share
 * one running cell index and page counter starting at page index 1.
 */
package com.huawei.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.huawei.launcher.data.DrawerSortByFavoriteManager;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the launcher, the rarely-used checkbox and the dialog; the checkbox is read only inside
 * the delayed task, so its state at run time decides the mode, not its state at click time.
 */
final class Launcher$16 implements View.OnClickListener {
    final Launcher launcher;
    final CheckBox tidyIconWithRarely;
    final MaterialDialog dialog;

    Launcher$16(final Launcher panel, final CheckBox checkBox, final MaterialDialog dialog) {
        this.launcher = panel;
        this.tidyIconWithRarely = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // The tidy work itself starts one second later on mHandler.
        Toast.makeText(this.launcher, "Tidying... , then launcher will restart", Toast.LENGTH_LONG).show();
        this.launcher.mHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                final Uri content_URI = LauncherSettings.Favorites.CONTENT_URI;
                final ContentResolver contentResolver = launcher.getContentResolver();
                // Items on the screen at page index 0 count as the default page and are never
                // moved.
                final long screen_ID_DEFAULT = launcher.mWorkspace.getScreenIdForPageIndex(0);
                final int numColumns = (int)Launcher.getDeviceProfile().numColumns;
                final int numRows = (int)Launcher.getDeviceProfile().numRows;
                final int folderNumColumns = Launcher.getDeviceProfile().folderNumColumns;
                // ArrayList.clone is a shallow copy, so removing entries below leaves the model's
                // own list intact while sharing the ItemInfo objects.
                final ArrayList items = (ArrayList)LauncherModel.sBgWorkspaceItems.clone();
                final ArrayList folders = new ArrayList();
                final List appsToPlace = new ArrayList();
                // An empty key means no rarely-used folder is recorded; otherwise it holds that
                // folder's _id as decimal text, parsed at the folder lookup and when filling the
                // folder.
                final String folderRarelyKey = SettingData.getFolderRarelyKey(launcher);
                // Set to 1 only in the checked path when a folder is recorded and the favorite
                // list is not empty; it triggers the re-pack of the folder at the end.
                int compactRarelyFolder = 0;
                // Keep only items beyond the default screen and outside the hotseat; folders are handled separately
                for (int j = items.size() - 1; j >= 0; --j) {
                    final ItemInfo itemInfo = (ItemInfo)items.get(j);
                    if (itemInfo.screenId == screen_ID_DEFAULT || itemInfo.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                        items.remove(itemInfo);
                    }
                    else if (itemInfo instanceof FolderInfo) {
                        folders.add(itemInfo);
                        items.remove(itemInfo);
                    }
                }
                // Checked mode: items that match a sort favorite move to appsToPlace; whatever
                // stays in items is later moved into the rarely-used folder.
                if (tidyIconWithRarely.isChecked()) {
                    final List<DrawerSortByFavoriteManager.SortFavorite> sortFavorite = DrawerSortByFavoriteManager.getInstance(launcher).getSortFavorite();
                    for (int k = items.size() - 1; k >= 0; --k) {
                        final ItemInfo itemInfo = (ItemInfo)items.get(k);
                        // One query per item reads its stored intent by _id; an item with no row
                        // keeps its place in items.
                        final Cursor cursor = contentResolver.query(content_URI, new String[] { "intent" }, "_id= ?", new String[] { String.valueOf(itemInfo.id) }, null);
                        if (cursor.moveToNext()) {
                            final String intent = cursor.getString(cursor.getColumnIndexOrThrow("intent"));
                            for (int l = 0; l < sortFavorite.size(); ++l) {
                                // The match is a substring test on the intent text, so a package
                                // such as "com.a" also matches an intent naming "com.ab"; the
                                // first matching favorite ends the scan.
                                if (intent.contains(sortFavorite.get(l).mPackage)) {
                                    appsToPlace.add(itemInfo);
                                    items.remove(itemInfo);
                                    break;
                                }
                            }
                        }
                        cursor.close();
                    }
                    if (!"".equals(folderRarelyKey) && sortFavorite.size() > 0) {
                        // Favorites stored in the rarely-used folder go back to the workspace
                        for (int index = 0; index < sortFavorite.size(); ++index) {
                            // LIKE with % on both sides finds every folder row whose intent
                            // contains the package text, under the same substring rule as above.
                            final Cursor cursor = contentResolver.query(content_URI, new String[] { "_id", "title", "cellX", "cellY", "spanX", "spanY", "screen", "itemType" }, "container = ? and intent LIKE ? ", new String[] { folderRarelyKey, "%" + sortFavorite.get(index).mPackage + "%" }, null);
                            while (cursor.moveToNext()) {
                                final long rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                // A row that matched an earlier favorite is already taken out.
                                boolean taken = false;
                                for (Object placed : appsToPlace) {
                                    taken |= ((ItemInfo) placed).id == rowId;
                                }
                                if (taken) {
                                    continue;
                                }
                                // A bare ItemInfo is built from the row's columns; only id and
                                // container matter to the later update, which writes screen and
                                // cells from the new position.
                                final ItemInfo itemInfo = new ItemInfo();
                                itemInfo.id = rowId;
                                itemInfo.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                                itemInfo.cellX = cursor.getInt(cursor.getColumnIndexOrThrow("cellX"));
                                itemInfo.cellY = cursor.getInt(cursor.getColumnIndexOrThrow("cellY"));
                                itemInfo.spanX = cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
                                itemInfo.spanY = cursor.getInt(cursor.getColumnIndexOrThrow("spanY"));
                                itemInfo.screenId = cursor.getLong(cursor.getColumnIndexOrThrow("screen"));
                                itemInfo.itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
                                // The placement loop writes container only when it is nonzero, so
                                // this value decides whether the row is taken out of the folder.
                                itemInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                                appsToPlace.add(itemInfo);
                            }
                            cursor.close();
                        }
                        // Set even when no folder row matched any favorite; the re-pack then only
                        // renumbers the existing contents.
                        compactRarelyFolder = 1;
                    }
                }
                // Unchecked mode with a recorded folder: the folder's children join the apps to
                // place and its row is deleted.
                if (!tidyIconWithRarely.isChecked() && !"".equals(folderRarelyKey)) {
                    // Dissolve the rarely-used folder and put its contents back on the workspace
                    for (int folderIndex = 0; folderIndex < folders.size(); ++folderIndex) {
                        final ItemInfo itemInfo = (ItemInfo)folders.get(folderIndex);
                        // Integer.parseInt throws NumberFormatException when the stored key is not
                        // numeric, which ends the task before any later write.
                        if (itemInfo.id == Integer.parseInt(folderRarelyKey)) {
                            final ArrayList contents = ((FolderInfo)itemInfo).contents;
                            for (int contentIndex = 0; contentIndex < contents.size(); ++contentIndex) {
                                // Every child of the rarely-used folder is cast to ShortcutInfo;
                                // any other type throws ClassCastException here.
                                final ShortcutInfo shortcutInfo = (ShortcutInfo)contents.get(contentIndex);
                                shortcutInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                                appsToPlace.add(shortcutInfo);
                            }
                            // Only the folder row is deleted; its children keep their _id values
                            // and get the new container when placed below.
                            contentResolver.delete(content_URI, "_id = ?", new String[] { folderRarelyKey });
                            folders.remove(itemInfo);
                            break;
                        }
                    }
                    // The folder row is deleted only when a loaded folder matched. The key
                    // is then cleared, so a later tidy creates a new folder.
                    SettingData.setFolderRarelyKey(launcher, "");
                }
                // Folders are placed in the order given by the app-name comparator.
                Collections.sort(folders, LauncherModel.getAppNameComparator());
                // Placement starts at page index 1, cell 0, since page index 0 is left untouched.
                long screenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
                // A full page goes on to the next page; past the last one, a page is added with
                // an unused id and the next rank.
                int pageIndex = 1;
                // New pages get ids just above the largest existing id: with screen ids {1, 2, 5}
                // the first added page is 6, the next 7.
                long lastScreenId = Collections.max(launcher.mWorkspace.getScreenOrder());
                // A single linear index over the page grid: cellX = index % numColumns, cellY =
                // index / numColumns, so with 4 columns index 6 is cell (2, 1).
                int cellIndex = 0;
                for (int folderIndex = 0; folderIndex < folders.size(); ++folderIndex, ++cellIndex) {
                    final ItemInfo itemInfo = (ItemInfo)folders.get(folderIndex);
                    int cellX;
                    int cellY;
                    Cursor cursor;
                    while (true) {
                        // A full page moves on to the next page and restarts at cell 0. On a
                        // 4 x 5 grid this happens at index 20.
                        if (cellIndex >= numColumns * numRows) {
                            screenId = launcher.mWorkspace.getScreenIdForPageIndex(++pageIndex);
                            // -1 means there is no page at that index yet, so a WorkspaceScreens
                            // row is inserted with the new id and rank pageIndex.
                            if (screenId == -1) {
                                screenId = ++lastScreenId;
                                final ContentValues contentValues = new ContentValues();
                                contentValues.put("_id", screenId);
                                contentValues.put("screenRank", pageIndex);
                                contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, contentValues);
                            }
                            cellIndex = 0;
                        }
                        cellX = cellIndex % numColumns;
                        cellY = cellIndex / numColumns;
                        // The query finds any row on this screen whose span covers the probe cell:
                        // cellX <= x < cellX + spanX and likewise for y; a widget at cellX 1 with
                        // spanX 2 matches probes at x = 1 and x = 2.
                        cursor = contentResolver.query(content_URI, null, "screen= ? and cellX <= ? and cellX > ? - spanX and cellY <= ? and cellY > ? - spanY", new String[] { String.valueOf(screenId), String.valueOf(cellX), String.valueOf(cellX), String.valueOf(cellY), String.valueOf(cellY) }, null);
                        // Only a row of itemType 5 or an app widget covering the cell continues the
                        // search. An empty cell or any other occupant ends it, and the folder takes that cell.
                        if (!cursor.moveToNext() || cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5 && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 4) {
                            break;
                        }
                        // Skip cells taken by widgets
                        cellIndex += cursor.getInt(cursor.getColumnIndexOrThrow("cellX")) + cursor.getInt(cursor.getColumnIndexOrThrow("spanX")) - cellX;
                        cursor.close();
                    }
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("screen", screenId);
                    contentValues.put("cellX", cellX);
                    contentValues.put("cellY", cellY);
                    // Only screen and cells change for a folder; its container column is left as
                    // stored.
                    contentResolver.update(content_URI, contentValues, "_id= ?", new String[] { String.valueOf(itemInfo.id) });
                    cursor.close();
                }
                // In unchecked mode every remaining non-folder item is placed too, mixed with any
                // dissolved folder children.
                if (!tidyIconWithRarely.isChecked() && items.size() > 0) {
                    for (int index = 0; index < items.size(); ++index) {
                        appsToPlace.add(items.get(index));
                    }
                }
                if (appsToPlace.size() > 0) {
                    // Apps are sorted by name and continue from the cellIndex where the last
                    // folder stopped, so they follow the folders on the same page.
                    Collections.sort(appsToPlace, LauncherModel.getAppNameComparator());
                    for (int index = 0; index < appsToPlace.size(); ++index, ++cellIndex) {
                        final ItemInfo itemInfo = (ItemInfo)appsToPlace.get(index);
                        int cellX;
                        int cellY;
                        Cursor cursor;
                        while (true) {
                            if (cellIndex >= numColumns * numRows) {
                                screenId = launcher.mWorkspace.getScreenIdForPageIndex(++pageIndex);
                                if (screenId == -1) {
                                    screenId = ++lastScreenId;
                                    final ContentValues contentValues = new ContentValues();
                                    contentValues.put("_id", screenId);
                                    contentValues.put("screenRank", pageIndex);
                                    contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, contentValues);
                                }
                                cellIndex = 0;
                            }
                            cellX = cellIndex % numColumns;
                            cellY = cellIndex / numColumns;
                            cursor = contentResolver.query(content_URI, null, "screen= ? and cellX <= ? and cellX > ? - spanX and cellY <= ? and cellY > ? - spanY", new String[] { String.valueOf(screenId), String.valueOf(cellX), String.valueOf(cellX), String.valueOf(cellY), String.valueOf(cellY) }, null);
                            // Cells covered by itemType 5, 2, -4, -2 or an app widget are stepped
                            // over to that item's right edge. An empty cell or any other row ends the
                            // search, and the app takes that cell.
                            if (!cursor.moveToNext() || cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5 && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 2 && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -4 && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -2 && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 4) {
                                break;
                            }
                            // Same right-edge jump as in the folder loop, but more occupant types
                            // are stepped over, so an app never lands on a cell held by those item
                            // types.
                            cellIndex += cursor.getInt(cursor.getColumnIndexOrThrow("cellX")) + cursor.getInt(cursor.getColumnIndexOrThrow("spanX")) - cellX;
                            cursor.close();
                        }
                        final ContentValues contentValues = new ContentValues();
                        contentValues.put("screen", screenId);
                        contentValues.put("cellX", cellX);
                        contentValues.put("cellY", cellY);
                        // Items taken from the workspace list keep their stored container unless
                        // their in-memory container is nonzero; moved folder children and
                        // favorites carry the value set above.
                        if (itemInfo.container != 0L) {
                            contentValues.put("container", itemInfo.container);
                        }
                        contentResolver.update(content_URI, contentValues, "_id= ?", new String[] { String.valueOf(itemInfo.id) });
                        cursor.close();
                    }
                }
                // Checked mode: the items left after pulling out favorites are moved into the
                // rarely-used folder in name order.
                if (tidyIconWithRarely.isChecked() && items.size() > 0) {
                    // Move the remaining rarely used apps into the rarely-used folder, creating it if needed
                    Collections.sort(items, LauncherModel.getAppNameComparator());
                    final LauncherProvider launcherCP = LauncherAppState.getLauncherProvider();
                    // The folder's own cell is the next linear index after the placed apps; if
                    // that page is already full, it starts at cell 0 of the next page, adding the
                    // page when missing.
                    if (cellIndex >= numColumns * numRows) {
                        cellIndex = 0;
                        screenId = launcher.mWorkspace.getScreenIdForPageIndex(++pageIndex);
                        if (screenId == -1) {
                            screenId = ++lastScreenId;
                            final ContentValues screenValues = new ContentValues();
                            screenValues.put("_id", screenId);
                            screenValues.put("screenRank", pageIndex);
                            contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, screenValues);
                        }
                    }
                    final int folderCellX = cellIndex % numColumns;
                    final int folderCellY = cellIndex / numColumns;
                    long newItemId;
                    // With no recorded folder, a new id is taken from the provider and stored in
                    // SettingData before the 1 x 1 folder row is inserted with itemType 2,
                    // container -100 and the localized title.
                    if ("".equals(folderRarelyKey)) {
                        newItemId = launcherCP.generateNewItemId();
                        SettingData.setFolderRarelyKey(launcher, String.valueOf(newItemId));
                        final ContentValues contentValues = new ContentValues();
                        contentValues.put("_id", newItemId);
                        contentValues.put("cellX", folderCellX);
                        contentValues.put("cellY", folderCellY);
                        contentValues.put("spanX", 1);
                        contentValues.put("spanY", 1);
                        contentValues.put("screen", screenId);
                        contentValues.put("itemType", 2);
                        contentValues.put("container", -100);
                        contentValues.put("title", launcher.getResources().getString(R.string.tidy_rarely_folder));
                        contentResolver.insert(content_URI, contentValues);
                    }
                    else {
                        // With a recorded folder, its existing row is reused and its position is
                        // not changed.
                        newItemId = Long.parseLong(folderRarelyKey);
                    }
                    // Linear index inside the folder grid of folderNumColumns columns; with 3
                    // columns, index 4 is cell (1, 1).
                    int folderCell = 0;
                    for (int index = 0; index < items.size(); ++index, ++folderCell) {
                        final ItemInfo itemInfo = (ItemInfo)items.get(index);
                        int cellX;
                        int cellY;
                        Cursor cursor;
                        while (true) {
                            cellX = folderCell % folderNumColumns;
                            cellY = folderCell / folderNumColumns;
                            // Cells already used by a row in this folder are skipped one at a
                            // time, so moved items fill the gaps around existing children.
                            cursor = contentResolver.query(content_URI, null, "container= ? and cellX = ? and cellY = ?", new String[] { String.valueOf(newItemId), String.valueOf(cellX), String.valueOf(cellY) }, null);
                            if (!cursor.moveToNext()) {
                                break;
                            }
                            cursor.close();
                            ++folderCell;
                        }
                        final ContentValues contentValues = new ContentValues();
                        contentValues.put("container", newItemId);
                        // Rows inside a folder are written with screen 0; their position is given
                        // by cellX and cellY within the folder grid.
                        contentValues.put("screen", 0);
                        contentValues.put("cellX", cellX);
                        contentValues.put("cellY", cellY);
                        contentResolver.update(content_URI, contentValues, "_id= ?", new String[] { String.valueOf(itemInfo.id) });
                        cursor.close();
                    }
                }
                if (!"".equals(folderRarelyKey) && compactRarelyFolder != 0) {
                    // Re-pack the rarely-used folder after items were taken out of it
                    final Cursor cursor = contentResolver.query(content_URI, null, "container = ?", new String[] { folderRarelyKey }, null);
                    int position = 0;
                    while (cursor.moveToNext()) {
                        final int itemId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        final int cellX = position % folderNumColumns;
                        final int cellY = position / folderNumColumns;
                        final ContentValues contentValues = new ContentValues();
                        contentValues.put("cellX", cellX);
                        contentValues.put("cellY", cellY);
                        contentResolver.update(content_URI, contentValues, "_id= ?", new String[] { String.valueOf(itemId) });
                        ++position;
                    }
                    cursor.close();
                }
                // Ending the process drops the in-memory model built from the old layout, so the
                // rows written above are what a new launcher process loads.
                Process.killProcess(Process.myPid());
                dialog.dismiss();
            }
        }, 1000L);
    }
}
