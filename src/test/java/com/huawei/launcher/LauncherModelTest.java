/*
 * Exercises LauncherModel against a real LauncherProvider registered with Robolectric. Rows are
 * written through the content resolver, startLoader loads them on the model's worker looper, and
 * idle() drains that looper and the main one so the binds reach Recorder. The first test checks
 * what the load keeps in the static background lists and the order in which it binds. The second
 * checks the layout written on a first run with an empty database, and the third checks the static
 * helpers that write single items outside the loader. The tests read the model's static maps
 * directly, so what those maps hold depends on the load just run.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.LauncherSettings.WorkspaceScreens;
import com.huawei.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    private Application app;
    private ContentResolver resolver;
    private LauncherModel model;
    private final Recorder recorder = new Recorder();

    /** What the model bound, in order. */
    static class Recorder implements LauncherModel.Callbacks {
        /**
         * Each callback adds its name here in call order; bindItems also keeps every batch in
         * items, while screens and apps keep only the last list passed.
         */
        final List<String> calls = new ArrayList<String>();
        final List<ArrayList<ItemInfo>> items = new ArrayList<ArrayList<ItemInfo>>();
        ArrayList<Long> screens;
        ArrayList<AppInfo> apps;

        public void bindScreens(ArrayList<Long> screenIds) {
            calls.add("screens");
            screens = screenIds;
        }

        public void bindItems(ArrayList<ItemInfo> i) {
            calls.add("items");
            items.add(i);
        }

        public void finishBindingItems() {
            calls.add("finish");
        }

        public void bindAllApplications(ArrayList<AppInfo> a) {
            calls.add("apps");
            apps = a;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the provider under the launcher's authority so resolver calls in these tests
        // reach a LauncherProvider.
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherSettings.AUTHORITY);
        resolver = app.getContentResolver();
        model = new LauncherModel(app, new IconCache(app));
    }

    private void installApp(String title, String pkg) {
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity needs a MAIN/LAUNCHER filter to count as launchable, and nonLocalizedLabel
        // supplies the title that the assertions read back.
        ActivityInfo activity = spm.addActivityIfNotPresent(main);
        activity.nonLocalizedLabel = title;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(main, filter);
    }

    private static String intentOf(String pkg) {
        // Produces the intent text in the form stored in the intent column, for the Main activity
        // that installApp adds.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(pkg, pkg + ".Main")).toUri(0);
    }

    private void insert(long id, int itemType, long container, long screen, int x, int y, String title, String intent) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("itemType", itemType);
        v.put("container", container);
        v.put("screen", screen);
        v.put("cellX", x);
        v.put("cellY", y);
        v.put("spanX", 1);
        v.put("spanY", 1);
        v.put("title", title);
        v.put("intent", intent);
        resolver.insert(Favorites.CONTENT_URI, v);
    }

    private void insertScreen(long id, int rank) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("screenRank", rank);
        resolver.insert(WorkspaceScreens.CONTENT_URI, v);
    }

    private static void idle() {
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles, leaving out the launcher's own launchable activity. */
    private List<String> titles(List<? extends ItemInfo> items) {
        List<String> titles = new ArrayList<String>();
        for (ItemInfo item : items) {
            // Items with no component, such as folders, are kept.
            if (item.componentName == null || !item.componentName.getPackageName().equals(app.getPackageName())) {
                titles.add(String.valueOf(item.title));
            }
        }
        return titles;
    }

    @Test
    public void loadsTheInstalledAppsByNameAndTheDesktopDockAndFoldersFromTheProvider() {
        installApp("Zebra", "com.example.zebra");
        installApp("alpha", "com.example.alpha");
        installApp("Maps", "com.example.maps");
        // Screen 5 has rank 1 and screen 3 has rank 0, so the bound screen list must follow rank,
        // giving 3 then 5, and not id or insertion order.
        insertScreen(5, 1);
        insertScreen(3, 0);
        insert(1, 0, -100, 3, 0, 0, "Maps", intentOf("com.example.maps"));
        insert(2, 0, -101, 0, 0, 0, "alpha", intentOf("com.example.alpha"));
        // Row 10 is a folder on screen 5 holding row 11, and row 12 is a folder in container -102
        // holding row 13. Row 14 points at a package that is never installed, and row 15 is an
        // item of type 5 with no intent.
        insert(10, 2, -100, 5, 1, 1, "Tools", null);
        insert(11, 0, 10, 0, 0, 0, "Zebra", intentOf("com.example.zebra"));
        insert(12, 2, -102, 0, 0, 0, "Drawer tools", null);
        insert(13, 0, 12, 0, 0, 0, "alpha", intentOf("com.example.alpha"));
        insert(14, 0, -100, 3, 1, 0, "Gone", intentOf("com.example.uninstalled"));
        insert(15, 5, -100, 3, 0, 1, "Clock", null);

        model.startLoader(recorder);
        idle();

        // Titles sort without regard to case, so alpha comes before Maps; plain String order would
        // put it after Zebra.
        assertEquals(java.util.Arrays.asList("alpha", "Maps", "Zebra"), titles(model.mBgAllAppsList.data));
        assertEquals(titles(model.mBgAllAppsList.data), titles(recorder.apps));
        assertEquals(java.util.Arrays.asList(3L, 5L), recorder.screens);
        // Rows 1, 2, 10 and 15 are the items kept; row 14, for the uninstalled package, is
        // dropped, as the first items batch below also shows.
        assertEquals(4, LauncherModel.sBgWorkspaceItems.size()); // with the own widget
        assertEquals(2, LauncherModel.sBgFolders.size());
        // Only folder 12 lands in the drawer-folder map, although both folders are in sBgFolders.
        assertEquals(java.util.Collections.singleton(12L), LauncherModel.sAppsFolders.keySet());
        assertEquals(java.util.Arrays.asList("Zebra"), titles(LauncherModel.sBgFolders.get(10L).contents));
        assertEquals(java.util.Arrays.asList("alpha"), titles(LauncherModel.sAppsFolders.get(12L).contents));

        // the first page and the dock at once, the other pages once the workspace asks
        assertEquals(java.util.Arrays.asList("screens", "items", "apps"), recorder.calls);
        // The first batch covers screen 3 and the dock, so it holds Maps and Clock from screen 3
        // and alpha from the dock, while Tools on screen 5 is held back.
        assertEquals(java.util.Arrays.asList("Maps", "alpha", "Clock"), titles(recorder.items.get(0)));
        // Binding the held-back pages adds Tools as a second batch and ends with
        // finishBindingItems.
        model.bindRemainingSynchronousPages();
        idle();
        assertEquals(java.util.Arrays.asList("Tools"), titles(recorder.items.get(1)));
        assertEquals("finish", recorder.calls.get(recorder.calls.size() - 1));
    }

    @Test
    public void firstRunPutsTheDialerInTheDockAndTheOtherAppsOnThePagesRowByRow() {
        // A 2 by 2 grid gives four cells per page, which makes the row-by-row fill easy to trace.
        SettingData.setDesktopGridRowDefault(app, 2);
        SettingData.setDesktopGridColumnDefault(app, 2);
        for (String name : new String[] {"Phone", "Echo", "Delta", "Charlie", "Bravo", "Alpha"}) {
            installApp(name, "com.example." + name.toLowerCase());
        }
        // A default handler for ACTION_DIAL in the Phone package marks it as the dialer, even
        // though its activity name differs from the Main activity that installApp adds.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.phone";
        dialer.activityInfo.name = "com.example.phone.Dial";
        dialer.isDefault = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);

        model.startLoader(recorder);
        idle();

        // Matches the example apps and the launcher's own URI_SCHEMA entries, ordered by container
        // first, so the dock row (-101) sorts before the desktop rows (-100).
        Cursor c = resolver.query(Favorites.CONTENT_URI, new String[] {"title", "container", "screen", "cellX", "cellY"},
                "intent LIKE ? OR intent LIKE ?", new String[] {"%com.example.%", Launcher.URI_SCHEMA + "://%"},
                "container, screen, cellY, cellX");
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append(' ').append(c.getInt(1)).append(' ').append(c.getInt(2))
                    .append(' ').append(c.getInt(3)).append(',').append(c.getInt(4)).append(';');
        }
        c.close();
        // Phone goes only to the dock. Page 0 holds three launcher entries, All apps, Theme and
        // App Picks, and then Alpha in its last cell. Bravo to Echo fill page 1 as 0,0, 1,0, 0,1,
        // 1,1, so cellX runs first within each row.
        assertEquals("Phone -101 0 0,0;"
                + "All apps -100 0 0,0;Theme -100 0 1,0;App Picks -100 0 0,1;Alpha -100 0 1,1;"
                + "Bravo -100 1 0,0;Charlie -100 1 1,0;Delta -100 1 0,1;Echo -100 1 1,1;", rows.toString());
        assertEquals(java.util.Arrays.asList(0L, 1L, 2L), recorder.screens); // the launcher itself on the third
        Cursor all = resolver.query(Favorites.CONTENT_URI, null, null, null, null);
        int stored = all.getCount();
        all.close();
        // Every stored row is also held in sBgWorkspaceItems after the load.
        assertEquals(stored, LauncherModel.sBgWorkspaceItems.size());

        // a second start finds the layout and adds nothing
        model.startLoader(recorder);
        idle();
        Cursor again = resolver.query(Favorites.CONTENT_URI, null, null, null, null);
        assertEquals(stored, again.getCount());
        again.close();
    }

    @Test
    public void itemsAddedOrEditedOutsideTheLoaderReachTheDatabase() {
        // Peeks at the id the provider will hand out next without using it up, so the test can
        // expect that id on the new shortcut.
        long next = LauncherAppState.getLauncherProvider().getNextNewItemId();
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.title = "Themes";
        shortcut.intent = new Intent(Intent.ACTION_VIEW).setData(android.net.Uri.parse("huaweilauncher://theme"));

        // The arguments after the item are container, screen, cellX and cellY, read back below as
        // 4 2 3. The item joins sBgWorkspaceItems at once, before any looper runs, while the
        // stored row is checked only after idle().
        LauncherModel.addItemToDatabase(app, shortcut, -100, 4, 2, 3);
        assertEquals(next, shortcut.id);
        assertTrue(LauncherModel.sBgWorkspaceItems.contains(shortcut));
        ContentValues icon = new ContentValues();
        icon.put("iconResource", "com.huaweilauncher.nova3e.launchemfortheme:drawable/desktop_theme");
        // Updates only the iconResource column of the stored row, leaving its position and intent
        // as written.
        LauncherModel.updateItemInDatabaseHelper(app, icon, next);
        idle();

        Cursor c = resolver.query(Favorites.CONTENT_URI, new String[] {"screen", "cellX", "cellY"}, "_id=?",
                new String[] {String.valueOf(next)}, null);
        assertTrue(c.moveToFirst());
        assertEquals("4 2 3", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2));
        c.close();
        // Both lookups read the stored row by id, returning the icon resource text and the intent
        // in its toUri(0) form.
        assertEquals("com.huaweilauncher.nova3e.launchemfortheme:drawable/desktop_theme", LauncherModel.queryMyWidgetIcon(app, next));
        assertEquals(shortcut.intent.toUri(0), LauncherModel.queryMyWidgetIconIntent(app, next));
    }
}
