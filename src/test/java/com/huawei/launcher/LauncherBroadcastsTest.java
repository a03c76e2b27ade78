/*
 * Drives the launcher and its drawer settings screen under Robolectric to check that drawer
 * changes made outside the launcher reach the first drawer page of a running Launcher. setUp
 * clears the sort manager's cached instance and installs three example apps. Each test starts a
 * Launcher, changes something from outside it, drains the worker and main loopers with idle(), and
 * reads the page back through drawer(). Both tests depend on the drawer listing Alpha, Beta, Gamma
 * before any change.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.data.DrawerSortByFavoriteManager;
import com.huawei.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherBroadcastsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the static sInstance by reflection so the next getInstance call builds a new
        // manager instead of returning one cached in that field.
        Field instance = DrawerSortByFavoriteManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SettingData.setIsFirstRunWelcome(app, false);
        // Installed out of alphabetical order, so a drawer reading Alpha, Beta, Gamma shows
        // sorting and not install order.
        for (String label : new String[] {"Gamma", "Alpha", "Beta"}) {
            TestApps.install("com.example." + label.toLowerCase(), label);
        }
    }

    private static void idle() {
        // Three rounds because work run on one looper can post more work to the other, and a
        // single pass of each could leave the last step queued.
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    /** The titles on the drawer's first page (folders and the example apps), in order. */
    private static List<String> drawer(Launcher launcher) {
        List<String> titles = new ArrayList<String>();
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            ItemInfo item = (ItemInfo) page.getShortcutsAndWidgets().getChildAt(i).getTag();
            // Items with no component, such as the folder the first test creates, are kept; other
            // packages are skipped so the list holds only what the tests control.
            if (item.componentName == null || item.componentName.getPackageName().startsWith("com.example.")) {
                titles.add(String.valueOf(item.title));
            }
        }
        return titles;
    }

    private static ComponentName component(String label) {
        String pkg = "com.example." + label.toLowerCase();
        return new ComponentName(pkg, pkg + ".Main");
    }

    @Test
    public void appsChosenForADrawerFolderBecomeAStoredDrawerFolder() {
        Launcher launcher = start();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawer(launcher));

        // Builds the result the app chooser would return, with Gamma picked before Alpha, and
        // hands it straight to onActivityResult without running the chooser.
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS,
                new ArrayList<ComponentName>(Arrays.asList(component("Gamma"), component("Alpha"))));
        DrawerPrefActivity prefs = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();
        prefs.onActivityResult(ChoseAppsActivity.REQUEST_COMPONENTS, Activity.RESULT_OK, data);
        idle();

        // The two chosen apps leave the page, and a folder takes their place ahead of Beta.
        assertEquals(Arrays.asList("Folder", "Beta"), drawer(launcher));
        FolderInfo folder = LauncherModel.sAppsFolders.values().iterator().next();
        // The folder keeps the picked order, Gamma then Alpha, not the alphabetical one.
        assertEquals("Gamma", String.valueOf(folder.contents.get(0).title));
        assertEquals("Alpha", String.valueOf(folder.contents.get(1).title));
        // Exactly one folder row is stored in the drawer container, and the next query finds both
        // apps stored with that folder's id as their container.
        Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, new String[] {"_id"},
                "container=? AND itemType=?", new String[] {String.valueOf(Favorites.CONTAINER_DRAWER),
                        String.valueOf(Favorites.ITEM_TYPE_FOLDER)}, null);
        assertEquals(1, c.getCount());
        c.close();
        c = app.getContentResolver().query(Favorites.CONTENT_URI, new String[] {"_id"}, "container=?",
                new String[] {String.valueOf(folder.id)}, null);
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void aChangedFavouriteOrderResortsTheMostUsedFirstDrawer() {
        // With sort setting 2 the first drawer is still alphabetical, since no usage has been
        // recorded yet.
        SettingData.setAppsSort(app, 2);
        Launcher launcher = start();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawer(launcher));

        long now = System.currentTimeMillis();
        // Gives Gamma one minute in the foreground, in a window from two hours to one hour ago;
        // Alpha and Beta get no usage at all.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("com.example.gamma").setFirstTimeStamp(now - 7200000).setLastTimeStamp(now - 3600000)
                        .setTotalTimeInForeground(60000).build());
        // Asks the manager to compare usage and refresh the drawer list; idle() then lets the new
        // order reach the launcher.
        DrawerSortByFavoriteManager.getInstance(app).checkIfNeedRefreshDrawerList();
        idle();

        // Gamma moves first because of its usage, while the two unused apps keep their
        // alphabetical order.
        assertEquals(Arrays.asList("Gamma", "Alpha", "Beta"), drawer(launcher));
    }
}
