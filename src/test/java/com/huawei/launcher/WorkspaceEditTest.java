/*
 * Exercises home screen editing on a Robolectric Launcher with two installed apps, Notes and
 * Clock: the overview and its buttons, drags replayed as touch events on the DragLayer, folders,
 * removal, the dock, tidying and several dialogs. Each test starts from launch, which builds the
 * Launcher, idles the worker and main loopers and caches the workspace and page 0; restart
 * rebuilds all three. Results are read both from views and from the Favorites and WorkspaceScreens
 * tables. Many setups write straight to the database through LauncherModel and then idle before
 * acting.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.LauncherSettings.WorkspaceScreens;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/** Editing the home screen: the overview, dragging icons, folders, removing, and the desktop dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceEditTest {
    /**
     * Kept so restart can end the current activity.
     */
    private org.robolectric.android.controller.ActivityController<Launcher> controller;
    private Launcher launcher;
    /**
     * workspace and page0 are cached by launch and replaced on restart, so views found before a
     * restart belong to the old activity.
     */
    private Workspace workspace;
    private CellLayout page0;

    @Before
    public void start() {
        // Both apps resolve for the launcher intent, and the tests find them on page 0 after the
        // first load.
        TestApps.install("com.example.notes", "Notes");
        TestApps.install("com.example.clock", "Clock");
        // past the first-run welcome, which hides the status row
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        launch();
    }

    private void launch() {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        idle();
        // Read after the idle, once the workspace has bound its pages; page 0 is looked up by the
        // screen id of index 0.
        workspace = launcher.mWorkspace;
        page0 = workspace.getScreenWithId(workspace.getScreenIdForPageIndex(0));
    }

    private void restart() {
        controller.pause().stop().destroy();
        launch();
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
    }

    /**
     * Matches the item's title text and returns the first hit or null; only items placed directly
     * on the layout count, so an app inside a folder is not found.
     */
    private static View find(CellLayout layout, String title) {
        ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            if (tag instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) tag).title))) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /** The centre of a cell of the layout, in DragLayer coordinates. */
    private int[] cellCenter(CellLayout layout, int cellX, int cellY) {
        int[] loc = new int[2];
        launcher.getDragController().getLocationInDragLayer(layout, loc);
        // Adds the layout's DragLayer offset, its padding, cellX whole cells and half a cell; with
        // offset 0, padding 10 and mCellWidth 100, cell 2 centres at 10 + 200 + 50 = 260.
        return new int[] {loc[0] + layout.getPaddingLeft() + cellX * layout.mCellWidth + layout.mCellWidth / 2,
                loc[1] + layout.getPaddingTop() + cellY * layout.mCellHeight + layout.mCellHeight / 2};
    }

    private void touch(int action, int[] point) {
        // Every event has down and event time 0; where a hover must last, the test advances the
        // main looper clock between events instead.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0], point[1], 0));
    }

    private Cursor row(long id) {
        ContentResolver cr = launcher.getContentResolver();
        Cursor c = cr.query(Favorites.CONTENT_URI, null, "_id=?", new String[] {String.valueOf(id)}, null);
        // With no matching row the cursor has count 0 and reading a column fails, so removal
        // checks use getCount.
        c.moveToFirst();
        return c;
    }

    private static int intOf(Cursor c, String column) {
        // Throws for an unknown column name instead of reading a wrong one.
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private View dialogButton(int id) {
        // Looks only in the most recently shown dialog, so it is called right after that dialog
        // appears.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    // ---- overview ----

    @Test
    public void longPressOnAnEmptyPageOpensTheOverviewAndBackLeavesIt() {
        // The page's background alpha is 1 in overview and back to 0 after leaving, so the page's
        // look follows the mode as well.
        assertTrue(page0.performLongClick());
        idle();
        assertTrue(workspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        assertEquals(1f, page0.getBackgroundAlpha(), 0.01f);

        launcher.onBackPressed();
        idle();
        assertFalse(workspace.isInOverviewMode());
        assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());
        assertEquals(0f, page0.getBackgroundAlpha(), 0.01f);
    }

    @Test
    public void theOverviewAddsASavedPageAndMakesTheShownPageTheHomePage() {
        workspace.enterOverviewMode();
        int pages = workspace.getPageCount();

        launcher.mOverviewPanel.findViewById(R.id.overview_add_screen).performClick();
        idle();
        assertEquals(pages + 1, workspace.getPageCount());
        // The new page's index equals the old count, the last place, and the workspace scrolls to
        // it.
        assertEquals(pages, workspace.getNextPage());
        // WorkspaceScreens keeps one row per page, so the added page is stored as well.
        Cursor screens = launcher.getContentResolver().query(WorkspaceScreens.CONTENT_URI, null, null, null, null);
        assertEquals(pages + 1, screens.getCount());
        screens.close();

        View home = launcher.mOverviewPanel.findViewById(R.id.overview_home_button);
        assertFalse(home.isSelected());
        home.performClick();
        assertTrue(home.isSelected());
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.findViewById(R.id.home_target_text).getVisibility());
        // The home button saves the index of the shown page, here the new last page, under
        // workspace_default_page.
        assertEquals(pages, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("workspace_default_page", 0));

        // a tap on a page zooms back in to it
        page0.performClick();
        idle();
        assertFalse(workspace.isInOverviewMode());
        // The tapped page0 becomes current, even though the new last page was the one shown.
        assertEquals(0, workspace.getCurrentPage());
    }

    @Test
    public void theOverviewButtonsOpenWallpapersWidgetsSettingsAndTidy() {
        workspace.enterOverviewMode();
        launcher.mOverviewPanel.findViewById(R.id.overview_wallpaper).performClick();
        idle();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wallpaper button starts a chooser that wraps an ACTION_SET_WALLPAPER intent in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        launcher.mOverviewPanel.findViewById(R.id.overview_widgets).performClick();
        idle();
        // The widget picker is started for a result, so it is read from the for-result queue.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());

        // Drops any starts still queued from the buttons above, so the next read is the settings
        // start.
        shadowOf(launcher).clearNextStartedActivities();
        launcher.mOverviewPanel.findViewById(R.id.overview_settings).performClick();
        idle();
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher.mOverviewPanel.findViewById(R.id.overview_tidy).performClick();
        // The tidy button only shows a confirm dialog here, found by its positive button.
        assertNotNull(dialogButton(R.id.md_positive));
    }

    // ---- drag and drop ----

    @Test
    public void anIconDraggedToAnotherCellStaysThereAndIsSaved() {
        View notes = find(page0, "Notes");
        ItemInfo info = (ItemInfo) notes.getTag();
        // The bottom-right cell of the page is the target.
        int cellX = page0.getCountX() - 1;
        int cellY = page0.getCountY() - 1;

        assertTrue(notes.performLongClick());
        // The drag is already active after the long press, so MOVE and UP follow with no DOWN.
        assertTrue(launcher.getDragController().isDragging());
        touch(MotionEvent.ACTION_MOVE, cellCenter(page0, cellX, cellY));
        touch(MotionEvent.ACTION_UP, cellCenter(page0, cellX, cellY));
        idle();

        assertFalse(launcher.getDragController().isDragging());
        assertEquals(notes, page0.getChildAt(cellX, cellY));
        assertEquals(View.VISIBLE, notes.getVisibility());
        Cursor c = row(info.id);
        assertEquals(cellX, intOf(c, Favorites.CELLX));
        assertEquals(cellY, intOf(c, Favorites.CELLY));
        c.close();
        // the empty page added for the drag is gone again
        assertEquals(1, workspace.getPageCount());
    }

    @Test
    public void anIconDraggedToTheNextPageLandsThere() {
        // Adds a second page to move to; setCurrentPage(0) shows page0 again before the drag.
        workspace.addEmptyScreenBeforeSpecialScreen();
        idle();
        workspace.setCurrentPage(0);
        View notes = find(page0, "Notes");
        ItemInfo info = (ItemInfo) notes.getTag();
        CellLayout page1 = (CellLayout) workspace.getPageAt(1);

        notes.performLongClick();
        int[] loc = new int[2];
        launcher.getDragController().getLocationInDragLayer(workspace, loc);
        // Holding the drag 2 pixels inside the workspace's right edge at half its height turns to
        // the next page; the idle lets that delayed turn happen before the asserted current page.
        touch(MotionEvent.ACTION_MOVE, new int[] {loc[0] + workspace.getWidth() - 2, loc[1] + workspace.getHeight() / 2});
        idle();
        assertEquals(1, workspace.getCurrentPage());
        touch(MotionEvent.ACTION_MOVE, cellCenter(page1, 0, 0));
        touch(MotionEvent.ACTION_UP, cellCenter(page1, 0, 0));
        idle();

        assertEquals(notes, page1.getChildAt(0, 0));
        Cursor c = row(info.id);
        // The stored SCREEN is page 1's screen id, not its index.
        assertEquals(workspace.getScreenIdForPageIndex(1), c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN)));
        c.close();
    }

    @Test
    public void anIconHeldOverAnotherMakesAFolderOfBoth() {
        View notes = find(page0, "Notes");
        View clock = find(page0, "Clock");
        CellLayout$LayoutParams lp = (CellLayout$LayoutParams) clock.getLayoutParams();
        int[] target = cellCenter(page0, lp.cellX, lp.cellY);

        notes.performLongClick();
        touch(MotionEvent.ACTION_MOVE, target);
        // Advances time 300 ms while the icon still hovers over Clock; this dwell is what makes a
        // folder, since the next test drops with no time passing and gets none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(MotionEvent.ACTION_UP, target);
        idle();

        View icon = page0.getChildAt(lp.cellX, lp.cellY);
        assertTrue(icon instanceof FolderIcon);
        FolderInfo folder = (FolderInfo) icon.getTag();
        // The folder holds both apps and Notes is no longer placed directly on the page.
        assertEquals(2, folder.contents.size());
        assertNull(find(page0, "Notes"));
        Cursor f = row(folder.id);
        assertEquals(Favorites.ITEM_TYPE_FOLDER, intOf(f, Favorites.ITEM_TYPE));
        f.close();
        Cursor n = row(((ItemInfo) notes.getTag()).id);
        // Notes' row now names the folder's id as its container.
        assertEquals(folder.id, n.getLong(n.getColumnIndexOrThrow(Favorites.CONTAINER)));
        n.close();
    }

    @Test
    public void anIconMovedOnlyBrieflyOverAnotherIsNotDroppedOnIt() {
        View notes = find(page0, "Notes");
        View clock = find(page0, "Clock");
        CellLayout$LayoutParams lp = (CellLayout$LayoutParams) clock.getLayoutParams();
        CellLayout$LayoutParams notesLp = (CellLayout$LayoutParams) notes.getLayoutParams();
        int[] target = cellCenter(page0, lp.cellX, lp.cellY);

        notes.performLongClick();
        touch(MotionEvent.ACTION_MOVE, target);
        // Up follows the move with no time in between, so no folder is made and both icons keep
        // their cells.
        touch(MotionEvent.ACTION_UP, target);
        idle();

        assertEquals(clock, page0.getChildAt(lp.cellX, lp.cellY));
        assertEquals(notes, page0.getChildAt(notesLp.cellX, notesLp.cellY));
    }

    @Test
    public void anIconDraggedAboveThePagesIsRemovedOnlyAfterConfirming() {
        View notes = find(page0, "Notes");
        long id = ((ItemInfo) notes.getTag()).id;
        // A point 20 pixels across and 2 down in the DragLayer, above the pages, where a drop asks
        // before removing.
        int[] top = {20, 2};

        notes.performLongClick();
        touch(MotionEvent.ACTION_MOVE, top);
        touch(MotionEvent.ACTION_UP, top);
        // Cancel keeps the icon; the second drag confirms and removes both the view and its row.
        dialogButton(R.id.md_negative).performClick();
        idle();
        assertEquals(notes, find(page0, "Notes"));

        notes.performLongClick();
        touch(MotionEvent.ACTION_MOVE, top);
        touch(MotionEvent.ACTION_UP, top);
        dialogButton(R.id.md_positive).performClick();
        idle();
        assertNull(find(page0, "Notes"));
        assertEquals(0, row(id).getCount());
    }

    @Test
    public void aDesktopIconHeldOverAFullDockOpensASlotThatTheDropKeeps() {
        // The dock is set to one icon and Clock is moved into it in the database; the restart
        // makes the Launcher build the dock from those stored values.
        SettingData.setDockIconNum(launcher, 0, 1);
        LauncherModel.moveItemInDatabase(launcher, (ItemInfo) find(page0, "Clock").getTag(), Favorites.CONTAINER_HOTSEAT, 0, 0, 0);
        restart();
        CellLayout dock = launcher.getHotseat().getCurLayout();
        assertEquals(1, dock.getCountX());
        int[] loc = new int[2];
        launcher.getDragController().getLocationInDragLayer(dock, loc);
        // A quarter of the way across the dock at half its height, in DragLayer coordinates.
        int[] overDock = {loc[0] + dock.getWidth() / 4, loc[1] + dock.getHeight() / 2};
        int[] onPage = cellCenter(page0, page0.getCountX() - 1, page0.getCountY() - 1);

        View notes = find(page0, "Notes");
        notes.performLongClick();
        touch(MotionEvent.ACTION_MOVE, overDock);
        // Hovering a desktop icon over the full dock widens it from 1 to 2 columns to open a slot.
        assertEquals(2, dock.getCountX());
        touch(MotionEvent.ACTION_MOVE, onPage); // away again: the slot closes
        assertEquals(1, dock.getCountX());
        touch(MotionEvent.ACTION_UP, onPage);
        idle();

        notes.performLongClick();
        touch(MotionEvent.ACTION_MOVE, overDock);
        touch(MotionEvent.ACTION_UP, overDock);
        idle();
        assertEquals(notes, dock.getChildAt(0, 0));
        // Dropping keeps the slot: Notes takes column 0 and the dock stays at 2 columns, which the
        // restart below shows were stored, with Clock now in column 1.
        assertEquals(2, dock.getCountX());

        restart();
        dock = launcher.getHotseat().getCurLayout();
        assertEquals(2, dock.getCountX());
        assertEquals("Notes", ((ItemInfo) dock.getChildAt(0, 0).getTag()).title.toString());
        assertEquals("Clock", ((ItemInfo) dock.getChildAt(1, 0).getTag()).title.toString());
    }

    // ---- dialogs ----

    /** Both apps on a second page, Notes before Clock. */
    private void putAppsOnSecondPage() {
        // Adds page 1 and moves both apps to its cells 0,0 and 1,0 only in the database; the tests
        // still find the views on page0 afterwards to read their tags, and tidying works from the
        // stored rows.
        workspace.addEmptyScreenBeforeSpecialScreen();
        long screen = workspace.getScreenIdForPageIndex(1);
        LauncherModel.moveItemInDatabase(launcher, (ItemInfo) find(page0, "Notes").getTag(), Favorites.CONTAINER_DESKTOP, screen, 0, 0);
        LauncherModel.moveItemInDatabase(launcher, (ItemInfo) find(page0, "Clock").getTag(), Favorites.CONTAINER_DESKTOP, screen, 1, 0);
        idle();
    }

    @Test
    public void tidyingSortsTheOtherPagesByNameAndRestarts() {
        putAppsOnSecondPage();
        long notes = ((ItemInfo) find(page0, "Notes").getTag()).id;
        long clock = ((ItemInfo) find(page0, "Clock").getTag()).id;

        launcher.showTidyDesktopDialog();
        // Confirming runs the tidy and then asks to end the process, which ShadowProcess records.
        dialogButton(R.id.md_positive).performClick();
        idle();

        // Sorting by name puts Clock before Notes, so Clock takes column 0 and Notes column 1, the
        // reverse of their places before.
        assertEquals(0, intOf(row(clock), Favorites.CELLX));
        assertEquals(1, intOf(row(notes), Favorites.CELLX));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void tidyingWithTheBoxCheckedPutsRarelyUsedAppsIntoOneFolder() {
        putAppsOnSecondPage();
        long notes = ((ItemInfo) find(page0, "Notes").getTag()).id;

        launcher.showTidyDesktopDialog();
        // The box is found by walking the dialog's view tree for its first CheckBox.
        CheckBox box = findCheckBox(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        box.setChecked(true);
        // Checking the box saves the setting at once, before the dialog is confirmed.
        assertTrue(SettingData.getTidyIconWithRarely(launcher));
        dialogButton(R.id.md_positive).performClick();
        idle();

        // The rarely used folder's id is kept as a string setting and parsed back to find its row.
        long folder = Long.parseLong(SettingData.getFolderRarelyKey(launcher));
        Cursor f = row(folder);
        assertEquals(launcher.getString(R.string.tidy_rarely_folder), f.getString(f.getColumnIndexOrThrow(Favorites.TITLE)));
        Cursor n = row(notes);
        assertEquals(folder, n.getLong(n.getColumnIndexOrThrow(Favorites.CONTAINER)));
    }

    /**
     * Depth first: returns the first CheckBox in the tree, or null if there is none.
     */
    private static CheckBox findCheckBox(View v) {
        if (v instanceof CheckBox) {
            return (CheckBox) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox box = findCheckBox(group.getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    @Test
    public void aLongPressOnTheSearchBarOffersToRemoveIt() {
        View bar = launcher.findViewById(R.id.search_bar);
        // The bar is shown first, so the long press offers to remove it.
        SettingData.setShowSearchBar(launcher, true);

        bar.performLongClick();
        dialogButton(R.id.md_negative).performClick();
        assertTrue(SettingData.getShowSearchBar(launcher));

        bar.performLongClick();
        dialogButton(R.id.md_positive).performClick();
        assertFalse(SettingData.getShowSearchBar(launcher));
        // Confirming clears the setting and hides the bar at once.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void openedFromAnotherLauncherItOffersOnceToBecomeTheDefaultHome() {
        // another app is the home app
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ShadowPackageManager pm = shadowOf(launcher.getPackageManager());
        // Replaces this package's home entry with another app's, so the Launcher is not the
        // default home.
        pm.removeResolveInfosForIntent(home, launcher.getPackageName());
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.home";
        other.activityInfo.name = "com.example.home.Home";
        pm.addResolveInfoForIntent(home, other);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher intent arriving while another app is home shows the set-default view as
        // customView.
        launcher.onNewIntent(main);
        assertNotNull(launcher.customView);

        launcher.customView.findViewById(R.id.set_default_close).performClick();
        idle();
        assertNull(launcher.customView);

        launcher.onNewIntent(main);
        // After the close button, the same intent shows nothing, so the offer is made once.
        assertNull(launcher.customView);
    }

    @Test
    public void aQuickDoubleTapOnOverviewSettingsOpensTheSettingsOnce() {
        workspace.enterOverviewMode();
        View settings = launcher.mOverviewPanel.findViewById(R.id.overview_settings);
        // Two clicks with no time between them record a single LauncherSetting start, so the
        // second read finds none.
        settings.performClick();
        settings.performClick();
        idle();
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void tidyingWithoutTheBoxKeepsARarelyFolderThatStandsOnTheHomePage() {
        FolderInfo folder = new FolderInfo();
        folder.title = "Rarely";
        // A folder at 3,3 on page 0 holds Notes and is registered as the rarely folder, while this
        // test never turns the box setting on.
        LauncherModel.addItemToDatabase(launcher, folder, Favorites.CONTAINER_DESKTOP, workspace.getScreenIdForPageIndex(0), 3, 3);
        LauncherModel.moveItemInDatabase(launcher, (ItemInfo) find(page0, "Notes").getTag(), folder.id, 0, 0, 0);
        idle();
        SettingData.setFolderRarelyKey(launcher, String.valueOf(folder.id));
        launcher.showTidyDesktopDialog();
        dialogButton(R.id.md_positive).performClick();
        idle();
        // The folder row is still there after the tidy.
        assertEquals(1, row(folder.id).getCount()); // Notes still has its folder
    }

    @Test
    public void tidyingPlacesNoAppInsideAWidget() {
        workspace.addEmptyScreenBeforeSpecialScreen();
        long screen = workspace.getScreenIdForPageIndex(1);
        ItemInfo notes = (ItemInfo) find(page0, "Notes").getTag();
        ItemInfo clock = (ItemInfo) find(page0, "Clock").getTag();
        // Apps at row 3 of page 1 and a 2 by 2 widget at 0,0 covering columns 0 to 1 and rows 0 to
        // 1, so placing apps from the top-left cell must step around it.
        LauncherModel.moveItemInDatabase(launcher, notes, Favorites.CONTAINER_DESKTOP, screen, 0, 3);
        LauncherModel.moveItemInDatabase(launcher, clock, Favorites.CONTAINER_DESKTOP, screen, 1, 3);
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(8093, 5); // own digital clock
        widget.spanX = 2;
        widget.spanY = 2;
        LauncherModel.addItemToDatabase(launcher, widget, Favorites.CONTAINER_DESKTOP, screen, 0, 0);
        idle();
        launcher.showTidyDesktopDialog();
        dialogButton(R.id.md_positive).performClick();
        idle();
        Cursor w = row(widget.id);
        for (ItemInfo app : new ItemInfo[] {notes, clock}) {
            Cursor a = row(app.id);
            int dx = intOf(a, Favorites.CELLX) - intOf(w, Favorites.CELLX);
            int dy = intOf(a, Favorites.CELLY) - intOf(w, Favorites.CELLY);
            // An app is inside the widget when its offset from the widget's cell is 0 or 1 on both
            // axes; an app at 1,1 against the widget at 0,0 gives dx 1 and dy 1 and fails.
            assertFalse(app.title + " inside the widget", dx >= 0 && dx < 2 && dy >= 0 && dy < 2);
        }
    }

    @Test
    public void theRarelyFolderAfterAFullLastPageGoesOnAStoredPage() {
        putAppsOnSecondPage();
        long screen = workspace.getScreenIdForPageIndex(1);
        // Cells per page: the device profile's columns times rows.
        int perPage = (int) (Launcher.getDeviceProfile().numColumns * Launcher.getDeviceProfile().numRows);
        for (int i = 0; i < perPage; i++) { // folders fill page 1 exactly
            FolderInfo folder = new FolderInfo();
            folder.title = "F" + (10 + i);
            LauncherModel.addItemToDatabase(launcher, folder, Favorites.CONTAINER_DESKTOP, screen, 0, 0);
        }
        idle();
        SettingData.setTidyIconWithRarely(launcher, true);
        launcher.showTidyDesktopDialog();
        dialogButton(R.id.md_positive).performClick();
        idle();
        // The folder's SCREEN must name a page that has a WorkspaceScreens row, so a page made for
        // the folder is stored too.
        Cursor folder = row(Long.parseLong(SettingData.getFolderRarelyKey(launcher)));
        Cursor page = launcher.getContentResolver().query(WorkspaceScreens.CONTENT_URI, null, "_id=?",
                new String[] {String.valueOf(folder.getLong(folder.getColumnIndexOrThrow(Favorites.SCREEN)))}, null);
        assertEquals(1, page.getCount());
    }

    @Test
    public void tidyingGoesOnToTheNextPageWhenAPageIsFull() {
        putAppsOnSecondPage();
        workspace.addEmptyScreenBeforeSpecialScreen();
        long lowerId = workspace.getScreenIdForPageIndex(1);
        long higherId = workspace.getScreenIdForPageIndex(2);
        ItemInfo notes = (ItemInfo) find(page0, "Notes").getTag();
        LauncherModel.moveItemInDatabase(launcher, notes, Favorites.CONTAINER_DESKTOP, higherId, 0, 0);
        java.util.ArrayList<Long> order = new java.util.ArrayList<Long>(workspace.getScreenOrder());
        // After the swap, page index 1 shows higherId and index 2 shows lowerId.
        java.util.Collections.swap(order, 1, 2); // page ids out of step with the page order
        LauncherModel.updateWorkspaceScreenOrder(launcher, order);
        idle();
        // The restart makes the Launcher load the swapped page order from the database.
        restart();
        int perPage = (int) (Launcher.getDeviceProfile().numColumns * Launcher.getDeviceProfile().numRows);
        for (int i = 0; i < perPage; i++) { // folders fill page 1, so the apps go on to page 2
            FolderInfo folder = new FolderInfo();
            folder.title = "F" + (10 + i);
            // All folders go on higherId, shown at page index 1 after the swap, so that page is
            // full.
            LauncherModel.addItemToDatabase(launcher, folder, Favorites.CONTAINER_DESKTOP, higherId, 0, 0);
        }
        idle();
        launcher.showTidyDesktopDialog();
        dialogButton(R.id.md_positive).performClick();
        idle();
        // Notes lands on lowerId, the page shown after the full one.
        assertEquals(lowerId, row(notes.id).getLong(row(notes.id).getColumnIndexOrThrow(Favorites.SCREEN)));
        // Three pages are stored: page 0 and the two added pages, with no extra one made by the
        // tidy.
        assertEquals(3, launcher.getContentResolver().query(WorkspaceScreens.CONTENT_URI, null, null, null, null).getCount());
    }
}
