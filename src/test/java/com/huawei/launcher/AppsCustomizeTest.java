/*
 * Robolectric tests for the app drawer: how it orders apps, how it opens, its icon scale and text
 * size, its list and vertical modes with a drawer folder, its letter index, and hidden apps.
 * Helpers install example apps, insert a folder row and its app into the Favorites provider, start
 * the Launcher and idle the worker and main loopers, and read drawer contents from page child tags
 * or from adapters. titles() keeps folders, which have no component name, and example apps only,
 * so system apps do not change the expected lists.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsCustomizeTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void install(String label) {
        install(label, 0);
    }

    /**
     * firstInstallTime is passed to TestApps; the one-argument overload uses 0.
     */
    private void install(String label, long firstInstallTime) {
        TestApps.install("com.example." + label.toLowerCase(), label, firstInstallTime);
    }

    /** A drawer folder "Tools" holding the app. */
    private void insertDrawerFolderWith(String label) {
        // The folder gets _id 50, and the app row's container of 50 puts it inside that folder.
        String pkg = "com.example." + label.toLowerCase();
        ContentValues folder = new ContentValues();
        folder.put("_id", 50);
        folder.put("itemType", Favorites.ITEM_TYPE_FOLDER);
        folder.put("container", Favorites.CONTAINER_DRAWER);
        folder.put("title", "Tools");
        app.getContentResolver().insert(Favorites.CONTENT_URI, folder);
        ContentValues item = new ContentValues();
        item.put("_id", 51);
        item.put("itemType", Favorites.ITEM_TYPE_APPLICATION);
        item.put("container", 50);
        item.put("title", label);
        // The launch intent is MAIN with the LAUNCHER category for pkg/pkg.Main, stored as a URI
        // string.
        item.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(pkg, pkg + ".Main")).toUri(0));
        app.getContentResolver().insert(Favorites.CONTENT_URI, item);
    }

    /**
     * Alternates worker and main looper idling three times so model loading and binding both
     * complete.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the launcher with the given intent and idles, so the drawer pages are bound before
     * any assertion.
     */
    private static Launcher start(Intent intent) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        idle();
        return launcher;
    }

    /** The titles of the example apps (and folders) among the items, in their order. */
    private static List<String> titles(List<?> items) {
        List<String> titles = new ArrayList<String>();
        for (Object o : items) {
            ItemInfo item = (ItemInfo) o;
            // A null component name marks a folder, which is kept so "Tools" can appear in the
            // results.
            if (item.componentName == null || item.componentName.getPackageName().startsWith("com.example.")) {
                titles.add(String.valueOf(item.title));
            }
        }
        return titles;
    }

    private static List<Object> itemsOf(Adapter adapter) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static List<Object> tagsOf(CellLayout page) {
        List<Object> tags = new ArrayList<Object>();
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            tags.add(page.getShortcutsAndWidgets().getChildAt(i).getTag());
        }
        return tags;
    }

    /**
     * Searches the page's children by tag title and fails with an AssertionError naming the title
     * if none matches.
     */
    private static View iconOf(CellLayout page, String title) {
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            View child = page.getShortcutsAndWidgets().getChildAt(i);
            if (title.equals(String.valueOf(((ItemInfo) child.getTag()).title))) {
                return child;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void theAllAppsBroadcastOpensTheDrawerWithTheAppsByNameAndBackClosesIt() {
        // Installed out of order and in mixed case; the expected alpha, Mango, Zebra shows a name
        // sort that ignores case.
        install("Zebra");
        install("alpha");
        install("Mango");
        Launcher launcher = start(new Intent());
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());

        launcher.sendBroadcast(new Intent(Launcher.ACTION_ALL_APPS));
        idle();

        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(Launcher$State.APPS_CUSTOMIZE, launcher.mState);
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        assertEquals(Arrays.asList("alpha", "Mango", "Zebra"), titles(tagsOf(page)));

        // Back closes the drawer and returns the state to WORKSPACE.
        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(Launcher$State.WORKSPACE, launcher.mState);
    }

    @Test
    public void drawerIconsAndLabelsTakeTheDrawerIconScaleAndTextSize() {
        install("Notes");
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // The settings change between pause and resume, so resume rebuilds the drawer with them.
        controller.pause();
        SettingData.setDrawerIconScale(app, 1.4f);
        SettingData.setDrawerTextSize(app, 0.7f);
        controller.resume();
        idle();
        // Scaled then truncated to int; a 48 px dimension would give 67.2, so 67.
        int iconSize = (int) (app.getResources().getDimensionPixelSize(R.dimen.desktop_icon_size) * 1.4f);

        TextView icon = (TextView) iconOf((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0), "Notes");
        // In the grid, the icon is the top compound drawable, at index 1.
        assertEquals(iconSize, icon.getCompoundDrawables()[1].getBounds().width());
        assertEquals(app.getResources().getDimension(R.dimen.icon_label_text_size) * 0.7f, icon.getTextSize(), 0.01f);

        controller.pause();
        // Switching the orientation preference to "List" between pause and resume rebuilds page 0
        // as a list page.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_drawer_slide_orientation", "List").commit();
        controller.resume();
        idle();
        ListView list = ((AppsCustomizeCellLayoutList) launcher.mAppsCustomizeContent.getPageAt(0)).getAppsListView();
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        // List rows put the icon on the left (index 0), sized the same as in the grid.
        assertEquals(iconSize, row.getCompoundDrawables()[0].getBounds().width());
        // List row text is 16 sp times the 0.7 scale; at a scaledDensity of 1 that is 11.2 px.
        assertEquals(16 * 0.7f * app.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01f);
    }

    @Test
    public void newestFirstOrdersTheDrawerByInstallTime() {
        // Sort setting 1 orders by install time, newest first: Beta (3000), Gamma (2000), Alpha
        // (1000).
        SettingData.setAppsSort(app, 1);
        install("Alpha", 1000);
        install("Beta", 3000);
        install("Gamma", 2000);
        Launcher launcher = start(new Intent().putExtra(Launcher.EXTRA_IS_START_ALL_APPS, true));

        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), titles(tagsOf(page)));
    }

    @Test
    public void theStartAllAppsExtraOpensTheDrawerAndTappingAnAppStartsIt() {
        install("Notes");
        install("Clock");
        Launcher launcher = start(new Intent().putExtra(Launcher.EXTRA_IS_START_ALL_APPS, true));
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());

        iconOf((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0), "Notes").performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
        // One tap raises the one-day app open count to 1.
        assertEquals(1, SettingData.getGaOnedayOpenappTimes(launcher));
    }

    @Test
    public void listModeListsTheAppsAndTheDrawerFolderAppsByNameAndTheLetterIndexJumps() {
        String[] names = {"Apple", "Banana", "Cherry", "Date", "Elder", "Fig", "Grape", "Hazel", "Iris", "Juniper", "Kiwi",
                "Lemon", "Mango", "Nut", "Olive", "Pear", "Quince", "Rowan", "Sage", "Thyme", "Ugli", "Vine", "Walnut",
                "Yam", "Zucchini"};
        for (String name : names) {
            install(name);
        }
        // Mango is both installed and put into the folder; the expected list has it once and has
        // no "Tools" entry.
        insertDrawerFolderWith("Mango");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_drawer_slide_orientation", "List").commit();
        Launcher launcher = start(new Intent().putExtra(Launcher.EXTRA_IS_START_ALL_APPS, true));

        AppsCustomizeCellLayoutList page = (AppsCustomizeCellLayoutList) launcher.mAppsCustomizeContent.getPageAt(0);
        ListView list = page.getAppsListView();
        assertEquals(Arrays.asList(names), titles(itemsOf(list.getAdapter())));

        // Fig's position is searched because other apps may come before it in the adapter.
        int fIndex = 0;
        while (!"Fig".equals(String.valueOf(((ItemInfo) list.getAdapter().getItem(fIndex)).title))) {
            fIndex++;
        }
        launcher.mAppsCustomizeTabHost.onLetterSelected("F");
        idle();
        // The list is laid out before reading its first visible position, so the jump made by the
        // letter shows.
        assertEquals(fIndex, positionOfFirstShown(list));
    }

    private static int positionOfFirstShown(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getFirstVisiblePosition();
    }

    @Test
    public void touchingALetterOfTheRulerTurnsThePagedDrawerToItsApps() {
        // Thirty "Apple…" names sort before Zucchini and fill the first page, which pushes
        // Zucchini to a later page.
        for (int i = 0; i < 30; i++) {
            install("Apple" + (char) ('a' + i % 26) + i);
        }
        install("Zucchini");
        Launcher launcher = start(new Intent().putExtra(Launcher.EXTRA_IS_START_ALL_APPS, true));
        AppsCustomizePagedView content = launcher.mAppsCustomizeContent;
        int zPage = -1;
        // Records the page that holds Zucchini; the assertion then requires it to lie past page 0.
        for (int p = 0; p < content.getPageCount(); p++) {
            if (titles(tagsOf((CellLayout) content.getPageAt(p))).contains("Zucchini")) {
                zPage = p;
            }
        }
        assertTrue(zPage > 0);

        com.huawei.launcher.widget.RulerView ruler = launcher.mAppsCustomizeTabHost.mRulerView;
        // A 270 px tall ruler with 27 letters gives each letter 10 px, so y = 265 lies in the last
        // band, 260 to 270.
        ruler.layout(0, 0, 24, 270);
        long now = SystemClock.uptimeMillis();
        // "Z" is the last of the ruler's 27 letters
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 265, 0));

        // The touch only starts the page change, so the target is read from getNextPage.
        assertEquals(zPage, content.getNextPage());
    }

    @Test
    public void theRulerLightsTheLettersInView() {
        com.huawei.launcher.widget.RulerView ruler = new com.huawei.launcher.widget.RulerView(app, null);
        // Lighting from B to D covers C between them; E lies outside the range and stays unlit.
        ruler.lightRuler("B", "D", false);
        assertTrue(ruler.isLit("C"));
        assertTrue(!ruler.isLit("E"));
        // A start of "1" lights "#" and leaves A unlit.
        ruler.lightRuler("1", "", false);
        assertTrue(ruler.isLit("#"));
        assertTrue(!ruler.isLit("A"));
    }

    @Test
    public void verticalModeShowsTheDrawerFolderFirstOpensItAndLeavesOutHiddenApps() {
        install("Zebra");
        install("Beta");
        install("Mango");
        install("Alpha");
        insertDrawerFolderWith("Mango");
        // The hidden list is semicolon-terminated package names; Beta is left out.
        SettingData.setHideAppsPkg(app, "com.example.beta;");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_drawer_slide_orientation", "Vertical").commit();
        Launcher launcher = start(new Intent().putExtra(Launcher.EXTRA_IS_START_ALL_APPS, true));

        AppsCustomizeCellLayoutVertical page = (AppsCustomizeCellLayoutVertical) launcher.mAppsCustomizeContent.getPageAt(0);
        Adapter adapter = page.getAppsCustomizeVerticalContainer().getAdapter();
        // The folder comes first, then apps by name; Mango sits inside the folder and Beta is
        // hidden.
        assertEquals(Arrays.asList("Tools", "Alpha", "Zebra"), titles(itemsOf(adapter)));

        // Clicking the folder row opens a Folder in the drag layer; the loop keeps the last Folder
        // child found.
        adapter.getView(0, null, page.getAppsCustomizeVerticalContainer()).performClick();
        Folder folder = null;
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof Folder) {
                folder = (Folder) launcher.getDragLayer().getChildAt(i);
            }
        }
        GridLayout content = (GridLayout) folder.findViewById(R.id.folder_content);
        // The opened folder's first cell holds the Mango app put in it.
        assertEquals("Mango", String.valueOf(((ItemInfo) content.getChildAt(0).getTag()).title));
    }
}
