/*
 * Tests LauncherProvider through the content resolver after Robolectric registers it under the
 * launcher's authority, and through the instance that registration returns. The tests cover
 * inserts, queries, updates and deletes on the favorites and workspace screens tables, the notify
 * query parameter, the item id counter, the new-install check and the game-app lookup. item()
 * builds a one-cell desktop row, and titleOf reads a title back.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.LauncherSettings.WorkspaceScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {
    private LauncherProvider provider;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Keeps the returned instance so the id counter can be called on it, and so the last id
        // test can check that it is the one LauncherAppState hands out.
        provider = Robolectric.setupContentProvider(LauncherProvider.class, LauncherSettings.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Builds a 1 by 1 row of item type 0 in container -100 at the given screen and cell, using the
     * caller's id.
     */
    private static ContentValues item(long id, String title, int screen, int x, int y) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("title", title);
        values.put("itemType", 0);
        values.put("container", -100);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", 1);
        values.put("spanY", 1);
        return values;
    }

    private String titleOf(long id) {
        Cursor c = resolver.query(Favorites.CONTENT_URI, new String[] {"title"}, "_id=?", new String[] {String.valueOf(id)}, null);
        try {
            // Returns null when no row has this id, which the delete check relies on; the finally
            // block closes the cursor on both paths.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void storesQueriesUpdatesAndDeletesRowsAndScreensThroughTheContentUris() {
        resolver.insert(Favorites.CONTENT_URI, item(1, "Mail", 0, 0, 0));
        Uri maps = resolver.insert(Favorites.CONTENT_URI, item(2, "Maps", 0, 1, 0));
        ContentValues screen = new ContentValues();
        screen.put("_id", 7);
        screen.put("screenRank", 0);
        resolver.insert(WorkspaceScreens.CONTENT_URI, screen);

        // The insert returns the favorites URI ending in the id the row was given, which is 2.
        assertEquals(Uri.parse("content://com.huawei.launcher.settings/favorites/2"), maps);
        // Ordered by cellX, Mail at 0 comes first and Maps at 1 comes last.
        Cursor c = resolver.query(Favorites.CONTENT_URI, new String[] {"title", "cellX"}, "screen=?", new String[] {"0"}, "cellX");
        assertEquals(2, c.getCount());
        c.moveToLast();
        assertEquals("Maps", c.getString(0));
        c.close();

        ContentValues moved = new ContentValues();
        moved.put("title", "Maps Go");
        // Updating through the item URI touches only row 2, so Mail keeps its title.
        assertEquals(1, resolver.update(maps, moved, null, null));
        assertEquals("Maps Go", titleOf(2));
        assertEquals("Mail", titleOf(1));

        assertEquals(1, resolver.delete(Favorites.CONTENT_URI, "title=?", new String[] {"Mail"}));
        assertEquals(null, titleOf(1));
        // Removing a favorite leaves the screens table alone, so screen 7 is still there and can
        // then be deleted through its own item URI.
        Cursor screens = resolver.query(WorkspaceScreens.CONTENT_URI, null, null, null, null);
        assertTrue(screens.moveToFirst());
        assertEquals(7, screens.getLong(screens.getColumnIndexOrThrow("_id")));
        screens.close();
        assertEquals(1, resolver.delete(Uri.parse("content://com.huawei.launcher.settings/workspaceScreens/7"), null, null));
    }

    @Test
    public void onlyWritesWithoutNotifyFalseTellTheObservers() {
        // With notify=false the insert reaches the table, but no observer is notified.
        resolver.insert(Uri.parse("content://com.huawei.launcher.settings/favorites?notify=false"), item(1, "Mail", 0, 0, 0));
        assertTrue(shadowOf(resolver).getNotifiedUris().isEmpty());

        resolver.insert(Uri.parse("content://com.huawei.launcher.settings/favorites?notify=true"), item(2, "Maps", 0, 1, 0));
        resolver.delete(Favorites.CONTENT_URI, null, null);
        // The notify=true insert and the plain delete each notify once, for two in all, so a URI
        // with no notify parameter counts as notifying.
        assertEquals(2, shadowOf(resolver).getNotifiedUris().size());
    }

    @Test
    public void nextNewItemIdPeeksWhileGenerateTakesAndStoredIdsMoveTheCounter() {
        // Peeking twice gives the same id; generating returns that id and then moves the counter
        // on by one.
        long next = provider.getNextNewItemId();
        assertEquals(next, provider.getNextNewItemId());
        assertEquals(next, provider.generateNewItemId());
        assertEquals(next + 1, provider.getNextNewItemId());

        // A row stored with id next + 10 lifts the counter past it, so the next generated id is
        // next + 11 and not next + 1.
        resolver.insert(Favorites.CONTENT_URI, item(next + 10, "Mail", 0, 0, 0));
        assertEquals(next + 11, provider.generateNewItemId());
        assertEquals(provider, LauncherAppState.getLauncherProvider());
    }

    @Test
    public void aLauncherWithAStoredLayoutIsPresetAsNoNewInstall() {
        // With no stored rows, the call reports a new install.
        LauncherProvider.preSetDefaultPreferences(RuntimeEnvironment.getApplication(), false);
        assertTrue(LauncherApplication.getIsNewInstall(RuntimeEnvironment.getApplication()));

        // One stored row is enough for the same call to mark the launcher as not newly installed.
        resolver.insert(Favorites.CONTENT_URI, item(1, "Mail", 0, 0, 0));
        LauncherProvider.preSetDefaultPreferences(RuntimeEnvironment.getApplication(), false);
        assertFalse(LauncherApplication.getIsNewInstall(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void gameAppsAreThoseThePackageManagerMarksAsGames() {
        // Only the first package carries CATEGORY_GAME; the second keeps the default category, and
        // a third name is never installed.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);

        assertTrue(LauncherProvider.isGameApp("com.example.game"));
        assertFalse(LauncherProvider.isGameApp("com.example.notes"));
        // A package the package manager does not know gives false, not an exception.
        assertFalse(LauncherProvider.isGameApp("com.example.absent"));
    }
}
