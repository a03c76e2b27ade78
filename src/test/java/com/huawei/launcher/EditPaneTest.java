/*
 * Drives the workspace overview's edit pane and dragging apps out of the drawer through a running
 * Launcher, checking both the views placed on the first page and the rows written to the favorites
 * table. start installs a test app, skips the first-run welcome and keeps the first page, which
 * the placement checks and drop coordinates use. tile searches the pane's pages for a tile by the
 * item in its tag, onPage finds the first placed view of a class, and rows queries stored items.
 * idle drains the worker looper and advances the main looper 700 ms, three times over, so posted
 * work and timed steps finish before checks.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.widget.PendingAddWidgetInfo;
import com.huawei.widget.freestyle.util.FreeStyleWidgetConstants;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

/** The overview's edit pane (adding widgets from it) and dragging an app out of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class EditPaneTest {
    private Launcher launcher;
    /**
     * First workspace page, captured once after startup; placements and drop coordinates are
     * computed against it.
     */
    private CellLayout page0;

    @Before
    public void start() {
        TestApps.install("com.example.notes", "Notes");
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        page0 = launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getScreenIdForPageIndex(0));
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            // idleFor moves the clock on 700 ms each round, so runnables delayed within that time
            // run too, not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
    }

    private void openPane() {
        // The add button sits on the overview panel, so overview mode has to be entered before it
        // can be clicked.
        launcher.mWorkspace.enterOverviewMode();
        launcher.mOverviewPanel.findViewById(R.id.overview_add_edit).performClick();
        idle();
    }

    /** The pane's tile whose item passes the test, or null. */
    private View tile(java.util.function.Predicate<Object> test) {
        EditModePagedView pane = launcher.mEditModePagedView;
        for (int p = 0; p < pane.getPageCount(); p++) {
            ViewGroup page = (ViewGroup) pane.getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                // Tiles are matched by their tag, page by page in order, so the first match wins.
                if (test.test(page.getChildAt(i).getTag())) {
                    return page.getChildAt(i);
                }
            }
        }
        return null;
    }

    private View ownWidgetTile(int type) {
        // For the pane's own widgets the type number is held in the wrapped info's appWidgetId,
        // and that is what tiles are matched on.
        return tile(o -> o instanceof PendingAddKKWidgetInfo && ((PendingAddKKWidgetInfo) o).info.appWidgetId == type);
    }

    /** The view on the page that is of the class, or null. */
    private View onPage(Class<?> type) {
        ShortcutAndWidgetContainer items = page0.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            // isInstance also accepts subclasses, so the first view of the class or any subclass
            // is returned.
            if (type.isInstance(items.getChildAt(i))) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A null projection returns every column; the caller must close the cursor.
     */
    private Cursor rows(String where, String... args) {
        return launcher.getContentResolver().query(Favorites.CONTENT_URI, null, where, args, null);
    }

    private void addProvider() {
        // The provider sits in the launcher's own package and uses one of its layouts, so the
        // shadow manager can offer it without another app installed.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(launcher.getPackageName(), "com.example.NotesWidget");
        // Small minimum sizes so the widget needs little room on the page.
        provider.minWidth = 10;
        provider.minHeight = 10;
        provider.initialLayout = R.layout.desktop_add_icon_tip_view;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.nonLocalizedLabel = "Notes widget";
        provider.providerInfo.packageName = launcher.getPackageName();
        provider.providerInfo.name = "com.example.NotesWidget";
        provider.providerInfo.applicationInfo = launcher.getApplicationInfo();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(launcher));
        widgets.addInstalledProvider(provider);
    }

    @Test
    public void theOverviewsAddButtonOpensThePaneWithWidgetPagesAndTheirPreviews() {
        openPane();
        EditModePagedView pane = launcher.mEditModePagedView;
        assertEquals(View.VISIBLE, launcher.mEditModePane.getVisibility());
        assertEquals(ContentType.WIDGET, launcher.mCurOverviewEditMode);
        assertTrue(pane.getPageCount() > 1);
        ViewGroup first = (ViewGroup) pane.getPageAt(0);
        // Each pane page shows four tiles, and the wallpaper tab keeps the same count.
        assertEquals(4, first.getChildCount());
        ImageView preview = (ImageView) ((ViewGroup) first.getChildAt(0)).getChildAt(0);
        assertNotNull(preview.getDrawable());

        launcher.mEditModePane.findViewById(R.id.edit_tab_wallpapers).performClick();
        assertEquals(ContentType.WALLPAPER, launcher.mCurOverviewEditMode);
        assertEquals(4, ((ViewGroup) pane.getPageAt(0)).getChildCount());

        // Back closes the pane; the idle lets the hiding finish before visibility is checked.
        launcher.onBackPressed();
        idle();
        assertEquals(View.GONE, launcher.mEditModePane.getVisibility());
    }

    @Test
    public void aSystemWidgetTappedInThePaneIsBoundPlacedAndSaved() {
        addProvider();
        // With binding allowed the widget is bound directly, without the system bind request the
        // next test expects.
        shadowOf(AppWidgetManager.getInstance(launcher)).setAllowedToBindAppWidgets(true);
        openPane();
        tile(o -> o instanceof PendingAddWidgetInfo).performClick();
        idle();

        View widget = onPage(android.appwidget.AppWidgetHostView.class);
        assertEquals(View.VISIBLE, widget.getVisibility());
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();
        // Exactly one row of item type 4 with the bound widget's id shows the widget was saved
        // once.
        Cursor c = rows("itemType=4 AND appWidgetId=?", String.valueOf(info.appWidgetId));
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void withoutTheRightToBindTheSystemAsksTheUser() {
        addProvider();
        openPane();
        tile(o -> o instanceof PendingAddWidgetInfo).performClick();
        Intent bind = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
    }

    @Test
    public void anOwnWidgetTappedInThePaneIsPlacedAndSaved() {
        openPane();
        // The tile with type 8093 puts a DigitalClockWidget on the page and saves a type-5 row
        // carrying that same number as its appWidgetId.
        ownWidgetTile(8093).performClick();
        idle();
        assertNotNull(onPage(com.huawei.widget.DigitalClockWidget.class));
        Cursor c = rows("itemType=5 AND appWidgetId=8093");
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void aFreeStyleWidgetWaitsForItsSetupScreensReplyWithItsId() {
        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen(); // the 4x3 widget needs more room than the first page has
        openPane();
        ownWidgetTile(8091).performClick();
        // Tapping this tile does not place the widget yet; it is held as pending until a create
        // broadcast arrives.
        assertNotNull(launcher.mEditModePagedView.mPendingAddKKWidgetInfo);
        Intent reply = new Intent("com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                .putExtra(FreeStyleWidgetConstants.EXTRA_IS_DROP_WIDGET, true);
        // The id the reply must carry is the provider's next new item id.
        long next = LauncherAppState.getLauncherProvider().getNextNewItemId();
        // A reply with next + 1 is sent first and must leave the widget pending.
        launcher.sendBroadcast(new Intent(reply).putExtra("appWidgetId", (int) next + 1));
        idle();
        assertNotNull(launcher.mEditModePagedView.mPendingAddKKWidgetInfo);

        // Only the reply carrying the matching id places the widget, clears the pending info and
        // saves one row.
        launcher.sendBroadcast(new Intent(reply).putExtra("appWidgetId", (int) next));
        idle();
        assertNull(launcher.mEditModePagedView.mPendingAddKKWidgetInfo);
        Cursor c = rows("itemType=5 AND appWidgetId=8091");
        assertEquals(1, c.getCount());
        c.close();
    }

    private void touch(int action, int x, int y) {
        // Event times and meta state are 0; x and y are in drag layer coordinates, which is how
        // the drop point is computed below.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void anAppDraggedOutOfTheDrawerLandsOnThePageAndIsSaved() {
        launcher.showAllApps(false);
        idle();
        ShortcutAndWidgetContainer icons = ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getShortcutsAndWidgets();
        View notes = null;
        for (int i = 0; i < icons.getChildCount(); i++) {
            if ("Notes".equals(String.valueOf(((ItemInfo) icons.getChildAt(i).getTag()).title))) {
                notes = icons.getChildAt(i);
            }
        }
        // The long click starts the drag; the state turns spring-loaded and the drawer is hidden
        // so the workspace can take the drop.
        assertTrue(notes.performLongClick());
        idle();
        assertEquals(Launcher$State.APPS_CUSTOMIZE_SPRING_LOADED, launcher.mState);
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());

        // Targets the bottom-right cell, e.g. cell (3, 3) on a 4x4 page.
        int cellX = page0.getCountX() - 1;
        int cellY = page0.getCountY() - 1;
        int[] loc = new int[2];
        launcher.getDragController().getLocationInDragLayer(page0, loc);
        // Centre of the cell in drag layer space: page origin plus padding plus whole cells plus
        // half a cell; e.g. origin 0, padding 10, cell width 100 and cellX 3 give 360.
        int x = loc[0] + page0.getPaddingLeft() + cellX * page0.mCellWidth + page0.mCellWidth / 2;
        int y = loc[1] + page0.getPaddingTop() + cellY * page0.mCellHeight + page0.mCellHeight / 2;
        // The move brings the drag over the target cell before the up drops it there.
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle();

        assertEquals(Launcher$State.WORKSPACE, launcher.mState);
        ShortcutInfo placed = (ShortcutInfo) page0.getChildAt(cellX, cellY).getTag();
        assertEquals("Notes", String.valueOf(placed.title));
        // The row must match both the placed item's id and the target cell, so a row saved at
        // another cell would not count.
        Cursor c = rows("_id=? AND cellX=? AND cellY=?", String.valueOf(placed.id), String.valueOf(cellX), String.valueOf(cellY));
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void anAppDroppedNowhereBringsTheDrawerBack() {
        launcher.showAllApps(false);
        idle();
        ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getShortcutsAndWidgets().getChildAt(0).performLongClick();
        // The long click on the drawer's first icon, whatever app it is, starts a drag; idling
        // lets the switch away from the drawer run.
        idle();
        // Cancelling ends the drag with no drop target, which must bring the drawer back and leave
        // no drag running.
        launcher.getDragController().cancelDrag();
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertFalse(launcher.getDragController().isDragging());
    }
}
