/*
 * Robolectric tests that walk the app drawer's "Custom order" flow from start to finish. The
 * Launcher opens the drawer through a broadcast, and the sort popup picks custom order. The sort
 * screen is then built from the intent the launcher started, and a long click plus touch events
 * move one app. Done or Cancel decides whether the store and the drawer take the new order. setUp
 * resets the DrawerResortManager singleton and installs three example apps, and openCustomOrder
 * must run before receiveResult because it fills the shared request field.
 */
package com.huawei.draggablegridviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.huawei.launcher.CellLayout;
import com.huawei.launcher.ItemInfo;
import com.huawei.launcher.Launcher;
import com.huawei.launcher.LauncherModel;
import com.huawei.launcher.PagedView;
import com.huawei.launcher.TestApps;
import com.huawei.launcher.data.DrawerResortManager;
import com.huawei.launcher.data.DrawerResortManager$SortApps;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraggableGridViewPagerTestActivityTest {
    /**
     * Application context used for the default preferences and the resort store lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private void install(String label) {
        // Packages are "com.example." plus the lowercased label, the prefix that titles() and the
        // saved-row filter match on.
        TestApps.install("com.example." + label.toLowerCase(), label);
    }

    @Before
    public void setUp() throws Exception {
        // the store is a singleton over the previous test's application
        Field instance = DrawerResortManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The field is static, so null is passed as the target; with it cleared, the next
        // getInstance builds a new store for this test's application.
        instance.set(null, null);
        // Installed in name order; the tests expect Alpha, Beta, Cedar before any drag.
        install("Alpha");
        install("Beta");
        install("Cedar");
    }

    /**
     * Runs the worker looper and then the main looper, three rounds, so that work posted from one
     * to the other settles; a single pass could leave a bind or a follow-up load still queued.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Casts each item to ItemInfo and keeps the titles of example packages only, so apps the
     * environment already has cannot shift the compared order; every item must carry a component
     * name.
     */
    private static List<String> titles(List<?> items) {
        List<String> titles = new ArrayList<String>();
        for (Object o : items) {
            ItemInfo item = (ItemInfo) o;
            if (item.componentName.getPackageName().startsWith("com.example.")) {
                titles.add(String.valueOf(item.title));
            }
        }
        return titles;
    }

    /**
     * Reads the view tags of the first drawer page in child order; three apps fit on page 0.
     */
    private static List<Object> drawerOrder(Launcher launcher) {
        List<Object> items = new ArrayList<Object>();
        CellLayout page = (CellLayout) ((PagedView) launcher.findViewById(R.id.apps_customize_pane_content)).getPageAt(0);
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            items.add(page.getShortcutsAndWidgets().getChildAt(i).getTag());
        }
        return items;
    }

    /**
     * Set by openCustomOrder and handed back to the launcher with the result in the first test.
     */
    private Intent request;

    /** Opens the drawer, picks "Custom order" in its sort menu and starts the screen it asked for. */
    private DraggableGridViewPagerTestActivity openCustomOrder(Launcher launcher) {
        launcher.sendBroadcast(new Intent(Launcher.ACTION_ALL_APPS));
        // Idling lets the drawer finish opening before its sort button is clicked.
        idle();
        launcher.findViewById(R.id.apps_customize_sort).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.apps_sort_custom, 0);
        // The sort screen is started for a result, so the intent is taken from the
        // started-for-result record and checked to target the sort activity.
        request = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<DraggableGridViewPagerTestActivity> controller =
                Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, request);
        // the manifest entry gives it a theme with an action bar
        controller.get().setTheme(android.R.style.Theme_Material_Light_DarkActionBar);
        // setup takes the activity through create, start and resume; the idle after it lets its
        // app list load.
        DraggableGridViewPagerTestActivity sort = controller.setup().get();
        idle();
        return sort;
    }

    private static void dragFirstAppToThirdSlot(DraggableGridViewPagerTestActivity sort) {
        DraggableGridViewPager pager = (DraggableGridViewPager) sort.findViewById(R.id.draggable_grid_view_pager);
        // An exact 400 x 500 measure and layout give the children bounds, which the target's
        // center and the touch events need.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 500);
        int first = 0;
        // Alpha's adapter position is searched because other apps may sort before it.
        while (!"Alpha".equals(String.valueOf(sort.adapter.getApp(first).title))) {
            first++;
        }
        View alpha = pager.getChildAt(first);
        // Two slots after Alpha; with Alpha at 0 this is Cedar's slot, so the drop gives Beta,
        // Cedar, Alpha.
        View target = pager.getChildAt(first + 2);
        // The long click starts the drag, and the assertion checks it was consumed; only MOVE and
        // UP follow, with no DOWN event.
        assertTrue(alpha.performLongClick());
        long now = SystemClock.uptimeMillis();
        float x = target.getLeft() + target.getWidth() / 2f;
        float y = target.getTop() + target.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        // The UP comes 10 ms after the MOVE at the same point, dropping Alpha on the target.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void draggingAnAppAndDoneSavesTheOrderWhichTheDrawerThenShows() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        DraggableGridViewPagerTestActivity sort = openCustomOrder(launcher);
        assertEquals(Arrays.asList("Alpha", "Beta", "Cedar"), titles(sort.allApps));

        dragFirstAppToThirdSlot(sort);
        assertEquals(Arrays.asList("Beta", "Cedar", "Alpha"), titles(sort.allApps));
        DraggableGridViewPager pager = (DraggableGridViewPager) sort.findViewById(R.id.draggable_grid_view_pager);
        // The child count still equals the list size, so the drag moved a view instead of adding
        // or losing one.
        assertEquals(sort.allApps.size(), pager.getChildCount());

        sort.findViewById(R.id.done).performClick();
        assertTrue(sort.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sort).getResultCode());
        // Done stores "3" under this preference key.
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_apps_sort_new_second", null));
        List<String> saved = new ArrayList<String>();
        // Rows read back from the store, filtered to example packages, must follow the dragged
        // order.
        for (DrawerResortManager$SortApps row : DrawerResortManager.getInstance(app).getSortApps()) {
            if (row.sComponentName.startsWith("com.example.")) {
                saved.add(row.sAppName);
            }
        }
        assertEquals(Arrays.asList("Beta", "Cedar", "Alpha"), saved);

        // Passing the OK result back to the launcher makes its drawer show the stored order.
        shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("Beta", "Cedar", "Alpha"), titles(drawerOrder(launcher)));
    }

    @Test
    public void cancelKeepsTheOldOrder() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        DraggableGridViewPagerTestActivity sort = openCustomOrder(launcher);

        dragFirstAppToThirdSlot(sort);
        sort.findViewById(R.id.cancel).performClick();

        assertTrue(sort.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sort).getResultCode());
        // Cancel leaves the store with no rows and the drawer in name order.
        assertTrue(DrawerResortManager.getInstance(app).getSortApps().isEmpty());
        assertEquals(Arrays.asList("Alpha", "Beta", "Cedar"), titles(drawerOrder(launcher)));
    }
}
