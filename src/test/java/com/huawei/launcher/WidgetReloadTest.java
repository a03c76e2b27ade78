/*
 * Places an own clock widget and a system app widget from the Launcher's edit pane, then ends and
 * rebuilds the Launcher to check that both come back from the favorites database with the same
 * cell, span and id. Every test starts from the Launcher that start builds; restart ends it
 * through pause, stop and destroy and builds a new one, so lookups after a restart go through the
 * replaced launcher field. Removal is a long press, a drop in place and an item menu entry,
 * checked against the database rows and the widget host's deleteAppWidgetId.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.widget.PendingAddWidgetInfo;
import com.huawei.widget.DigitalClockWidget;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Widgets placed from the edit pane are back after a restart; removing one deletes its row. */
@RunWith(RobolectricTestRunner.class)
public class WidgetReloadTest {
    /**
     * Replaced on every launch; restart uses it to end the old activity.
     */
    private ActivityController<Launcher> controller;
    /**
     * Always the activity from the latest launch, so helpers called after restart see the new
     * workspace and pane.
     */
    private Launcher launcher;

    @Before
    public void start() {
        // Set before the first launch, so that Launcher already sees the welcome as done.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        launch();
    }

    private void launch() {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        idle();
    }

    private void restart() {
        // The old activity goes through its full lifecycle before the next is built, so what the
        // asserts see after a restart is what a new activity loads.
        controller.pause().stop().destroy();
        launch();
    }

    private static void idle() {
        // Three rounds of the worker looper and then 700 ms of main looper time let loading,
        // binding and delayed work posted on either side finish; fewer rounds can leave work that
        // one thread hands to the other still queued.
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
    }

    private CellLayout page0() {
        // Page index 0 is turned into its screen id, and the CellLayout is looked up by that id.
        return launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getScreenIdForPageIndex(0));
    }

    /** The view on the first page that is of the class, or null. */
    private View onPage(Class<?> type) {
        // Only views placed directly on the page are scanned, and the first of the class wins.
        ViewGroup items = page0().getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (type.isInstance(items.getChildAt(i))) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the edit pane's tile whose item is of the class (an own widget: of that type code). */
    private void addFromPane(Class<?> type, int ownType) {
        // Opens the overview and its add and edit button, which fills mEditModePagedView with
        // tiles; the idle lets the pane load before its pages are read.
        launcher.mWorkspace.enterOverviewMode();
        launcher.mOverviewPanel.findViewById(R.id.overview_add_edit).performClick();
        idle();
        EditModePagedView pane = launcher.mEditModePagedView;
        for (int p = 0; p < pane.getPageCount(); p++) {
            ViewGroup page = (ViewGroup) pane.getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                Object tag = page.getChildAt(i).getTag();
                // Tiles are matched by the class of their tag; with a nonzero ownType the tag's
                // info.appWidgetId must also equal it, while ownType 0 takes the first tile of the
                // class. With no match the method returns having added nothing.
                if (type.isInstance(tag) && (ownType == 0 || ((PendingAddKKWidgetInfo) tag).info.appWidgetId == ownType)) {
                    page.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
        }
    }

    private void addProvider() {
        // A widget provider in this package whose initial layout is one of the app's own layouts,
        // so the host can inflate it.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(launcher.getPackageName(), "com.example.NotesWidget");
        provider.minWidth = 10;
        provider.minHeight = 10;
        provider.initialLayout = R.layout.desktop_add_icon_tip_view;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = launcher.getPackageName();
        provider.providerInfo.name = "com.example.NotesWidget";
        provider.providerInfo.applicationInfo = launcher.getApplicationInfo();
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(provider);
        // Allowing binds lets a new widget id be bound to this provider without asking for
        // permission.
        shadowOf(AppWidgetManager.getInstance(launcher)).setAllowedToBindAppWidgets(true);
    }

    private int rows(String where, String... args) {
        // Queries Favorites with the selection and its arguments, counts the matching rows and
        // closes the cursor before returning.
        Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, where, args, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    private static String place(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        CellLayout$LayoutParams lp = (CellLayout$LayoutParams) v.getLayoutParams();
        // For screen 1, cell 0,0 and a 2 by 2 span this gives 1:0,0 2x2, so one string comparison
        // checks page, cell and size together.
        return info.screenId + ":" + lp.cellX + "," + lp.cellY + " " + lp.spanX + "x" + lp.spanY;
    }

    @Test
    public void anOwnAndASystemWidgetAreBackAtTheirCellsAfterARestart() {
        addProvider();
        // 8093 picks the tile that yields the DigitalClockWidget; the second call, with ownType 0,
        // takes the system widget from the provider added above.
        addFromPane(PendingAddKKWidgetInfo.class, 8093);
        addFromPane(PendingAddWidgetInfo.class, 0);
        View clock = onPage(DigitalClockWidget.class);
        View system = onPage(AppWidgetHostView.class);
        String clockPlace = place(clock);
        String systemPlace = place(system);
        // Kept from before the restart, since the reloaded host view must carry the same bound id.
        int appWidgetId = ((LauncherAppWidgetInfo) system.getTag()).appWidgetId;

        restart();
        assertEquals(clockPlace, place(onPage(DigitalClockWidget.class)));
        LauncherAppWidgetInfo clockInfo = (LauncherAppWidgetInfo) onPage(DigitalClockWidget.class).getTag();
        assertEquals(8093, clockInfo.appWidgetId);
        // The reloaded own widget keeps its minimum span of 2 columns.
        assertEquals(2, clockInfo.minSpanX);
        AppWidgetHostView reloaded = (AppWidgetHostView) onPage(AppWidgetHostView.class);
        assertEquals(systemPlace, place(reloaded));
        assertEquals(appWidgetId, reloaded.getAppWidgetId());
    }

    @Test
    public void aSystemWidgetWhoseIdIsNotBoundIsLeftOut() {
        // Writes a widget row straight into the database with an id that was never bound through
        // the AppWidgetManager; after the restart no host view may appear for it.
        LauncherModel.addItemToDatabase(launcher, new LauncherAppWidgetInfo(77, 4), Favorites.CONTAINER_DESKTOP,
                launcher.mWorkspace.getScreenIdForPageIndex(0), 0, 0);
        idle();
        restart();
        assertNull(onPage(AppWidgetHostView.class));
    }

    private void remove(View v) {
        // The long press starts a drag, and an up at the view's own centre drops it where it
        // stood, after which the item menu is used.
        assertTrue(v.performLongClick());
        int[] loc = new int[2];
        // The view's position in DragLayer coordinates, the space the drag layer's touch events
        // are given in.
        launcher.getDragController().getLocationInDragLayer(v, loc);
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2, 0));
        idle();
        // Presses the item menu entry this helper uses for removal, looked up by its numeric view
        // id.
        launcher.mWorkspace.mItemMenu.getContentView().findViewById(102).performClick();
        idle();
    }

    @Test
    public void removingWidgetsDeletesTheirRowsAndFreesTheSystemWidgetsId() throws Exception {
        addProvider();
        addFromPane(PendingAddKKWidgetInfo.class, 8093);
        addFromPane(PendingAddWidgetInfo.class, 0);
        restart();
        final CountDownLatch freed = new CountDownLatch(1);
        final int[] freedId = {-1};
        // Swaps the Launcher's widget host for one whose deleteAppWidgetId only records the id and
        // counts the latch down, so the freed id can be checked.
        launcher.mAppWidgetHost = new AppWidgetHost(launcher, Launcher.APPWIDGET_HOST_ID) {
            @Override
            public void deleteAppWidgetId(int appWidgetId) {
                freedId[0] = appWidgetId;
                freed.countDown();
            }
        };

        View clock = onPage(DigitalClockWidget.class);
        remove(clock);
        assertNull(onPage(DigitalClockWidget.class));
        // The removed view's tag still holds its database id, which the row count uses.
        assertEquals(0, rows("_id=?", String.valueOf(((ItemInfo) clock.getTag()).id)));

        View system = onPage(AppWidgetHostView.class);
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) system.getTag();
        remove(system);
        assertNull(onPage(AppWidgetHostView.class));
        assertEquals(0, rows("_id=?", String.valueOf(info.id)));
        // The wait allows the delete to arrive from another thread and gives up after 5 seconds.
        assertTrue(freed.await(5, TimeUnit.SECONDS));
        assertEquals(info.appWidgetId, freedId[0]);
    }
}
