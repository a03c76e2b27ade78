/*
 * Tests the long-press menu and the desktop gestures of a Launcher started with Notes and Clock
 * installed. start waits until the first desktop page is loaded and keeps it in page0 for lookups
 * by title. openMenu long-presses a view, lifts the finger at the same spot through the drag
 * layer, idles, and reads the workspace's mItemMenu; pick clicks one action id in that menu.
 * Results are read back through started intents, the latest dialog, SharedPreferences and rows of
 * the favorites provider. The gesture tests set the workspace's static gesture switches and then
 * feed synthetic MotionEvents to the workspace.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.gesture.AppChooserActivity;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.huawei.launcher.widget.QuickAction;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The long-press menu of a home-screen item, its entries, and the double tap on empty space. */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {
    /**
     * Kept so a test can pause and resume the launcher, as the gesture-saving test does.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private CellLayout page0;

    @Before
    public void start() {
        TestApps.install("com.example.notes", "Notes");
        TestApps.install("com.example.clock", "Clock");
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        idle();
        // page0 is read only after idling, once the workspace has loaded its pages.
        page0 = launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getScreenIdForPageIndex(0));
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            // 700 ms of main-looper time per round, enough for the delayed posts these tests wait
            // on, across three rounds of both loopers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
    }

    /**
     * Compares the tag's title as text and returns null when no item on page0 has that title,
     * which the removal tests use to see an item is gone.
     */
    private View find(String title) {
        ShortcutAndWidgetContainer items = page0.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            if (tag instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) tag).title))) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Sends one event at the view's centre in drag-layer coordinates, e.g. a 100x100 view at (40,
     * 200) gets the point (90, 250).
     */
    private void touch(int action, View v) {
        int[] loc = new int[2];
        launcher.getDragController().getLocationInDragLayer(v, loc);
        launcher.getDragLayer().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2, 0));
    }

    private QuickAction openMenu(View v) {
        assertTrue(v.performLongClick());
        // A long press followed by a lift at the same spot, without moving, leaves the menu open;
        // the drag test below moves instead and gets no menu.
        touch(MotionEvent.ACTION_UP, v);
        idle();
        // Null once the menu has been dismissed.
        return launcher.mWorkspace.mItemMenu;
    }

    private void pick(View v, int action) {
        openMenu(v).getContentView().findViewById(action).performClick();
        idle();
    }

    private Intent nextStarted() {
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private int rows(String selection, String... args) {
        // Counts favorites rows matching a SQL selection whose ? placeholders are filled from
        // args, e.g. "_id=?" with an item's id gives 1 while the row exists and 0 after it is
        // removed.
        Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, selection, args, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    @Test
    public void aLongPressedAppShowsItsMenuWhichClosesWhenTheIconIsDragged() {
        View notes = find("Notes");
        QuickAction menu = openMenu(notes);
        assertTrue(menu.isShowing());
        // An app's menu holds ids 101 to 107 except 104; the tests below use 101 for info, 102 for
        // remove, 103 for uninstall, 105 for edit, 106 for share and 107 for gestures.
        for (int action : new int[] {101, 102, 103, 105, 106, 107}) {
            assertNotNull(menu.getContentView().findViewById(action));
        }
        assertNull(menu.getContentView().findViewById(104));
        notes.performLongClick();
        // After a new long press, a move far from the press point, to (5, 300), is expected to
        // dismiss the menu and clear mItemMenu.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 300, 0));
        assertNull(launcher.mWorkspace.mItemMenu);
    }

    @Test
    public void infoUninstallAndShareStartTheirSystemScreens() {
        View notes = find("Notes");
        // The menu is opened again for each action, and each action must start one intent.
        pick(notes, 101);
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), info.getData());

        pick(notes, 103);
        Intent delete = nextStarted();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.notes", delete.getDataString());

        pick(notes, 106);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text names the app and carries its package as an id= parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Notes"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.example.notes"));
    }

    @Test
    public void removeTakesTheAppOffThePageAndOutOfTheProvider() {
        View notes = find("Notes");
        long id = ((ItemInfo) notes.getTag()).id;
        pick(notes, 102);
        assertNull(find("Notes"));
        // The row is gone from the provider, not just the view from the page.
        assertEquals(0, rows("_id=?", String.valueOf(id)));
    }

    @Test
    public void theAllAppsButtonIsRemovedOnlyAfterConfirming() {
        View view = find("All apps"); // on the first-run desktop
        // isAllAppsShortcutRank tells the All apps button apart from an ordinary app shortcut such
        // as Notes.
        assertTrue(launcher.isAllAppsShortcutRank((ShortcutInfo) view.getTag()));
        assertFalse(launcher.isAllAppsShortcutRank((ShortcutInfo) find("Notes").getTag()));

        pick(view, 102);
        // Cancelling the confirmation keeps the button; only the positive button, followed by
        // idling, removes it.
        dialogView(R.id.md_negative).performClick();
        assertNotNull(find("All apps"));

        pick(view, 102);
        dialogView(R.id.md_positive).performClick();
        idle();
        assertNull(find("All apps"));
    }

    @Test
    public void editOpensTheEditScreenForTheIcon() {
        View notes = find("Notes");
        pick(notes, 105);
        Intent edit = nextStarted();
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the item's database id and its title as extras; the -1 default
        // makes a missing id extra fail the comparison.
        assertEquals(((ItemInfo) notes.getTag()).id, edit.getLongExtra("icon_id", -1));
        assertEquals("Notes", edit.getStringExtra("icon_title"));
    }

    @Test
    public void editRenamesAFolder() {
        FolderInfo folder = new FolderInfo();
        folder.title = "Folder";
        folder.isMakefolder = true;
        // The folder is stored in the bottom-right cell of page 0, e.g. cell (4, 4) on a 5x5 grid,
        // and its icon is then added to the workspace at the cell the stored folder records.
        LauncherModel.addItemToDatabase(launcher, folder, Favorites.CONTAINER_DESKTOP, launcher.mWorkspace.getScreenIdForPageIndex(0),
                page0.getCountX() - 1, page0.getCountY() - 1);
        idle();
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, launcher, page0, folder);
        launcher.mWorkspace.addInScreen(icon, folder.container, folder.screenId, folder.cellX, folder.cellY, 1, 1);

        // For a folder, edit opens a rename dialog; the new title must reach both the icon's label
        // and the provider row.
        pick(icon, 105);
        ((EditText) dialogView(R.id.edit_item_title)).setText("Games");
        dialogView(R.id.md_positive).performClick();
        idle();
        assertEquals("Games", ((TextView) icon.findViewById(R.id.folder_icon_name)).getText().toString());
        assertEquals(1, rows("_id=? AND title=?", String.valueOf(folder.id), "Games"));
    }

    @Test
    public void gesturesStayLockedWithoutPrime() {
        pick(find("Notes"), 107);
        // Without the pro_feature flag no gesture info is made, and the dialog shown is the
        // premium one.
        assertNull(launcher.dockGesturesInfo);
        assertEquals(launcher.getString(R.string.premium_dialog_title),
                ((TextView) dialogView(R.id.md_title)).getText().toString());
    }

    @Test
    public void unlockedGesturesOfAnIconAreChosenAndSaved() {
        // Unlocks the feature by writing the desktop_item_gesture flag into the pro_feature
        // preferences before the menu is used.
        launcher.getSharedPreferences("pro_feature", 0).edit().putBoolean("desktop_item_gesture", true).commit();
        View notes = find("Notes");
        pick(notes, 107);
        assertNotNull(launcher.dockGesturesInfo);
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialogView(R.id.md_content)).getChildAt(0);
        // The first row of the gesture dialog starts the app chooser with fling_gesture 3 in its
        // extras.
        rows.getChildAt(0).performClick();
        Intent chooser = nextStarted();
        assertEquals(3, chooser.getIntExtra("fling_gesture", 0));
        AppChooserActivity activity = Robolectric.buildActivity(AppChooserActivity.class, chooser).setup().get();
        ((ListView) activity.findViewById(R.id.functions_list)).performItemClick(null, 1, 0); // hidden apps (13)
        assertTrue(activity.isFinishing());
        assertEquals(13, launcher.dockGesturesInfo.upSpinnerSwitch);

        // The launcher is paused and resumed, as when coming back from the chooser, before the
        // dialog's positive button saves the choice under the item id plus "_up", e.g. "42_up".
        controller.pause().resume();
        idle();
        dialogView(R.id.md_positive).performClick();
        String key = ((ItemInfo) notes.getTag()).id + "_up";
        assertEquals(13, launcher.getSharedPreferences("dock_gestures", 0).getInt(key, 0));
    }

    private void doubleTapEmptySpace() {
        // Aims at the centre of the page's bottom-right cell, which this test treats as empty
        // space.
        float x = page0.getRight() - page0.mCellWidth / 2f;
        float y = page0.getBottom() - page0.mCellHeight / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Two down-up taps: event times are 1000, 1050, 1150 and 1200, and the second tap's
            // down time is 1150, leaving 100 ms between the first lift and the second press.
            launcher.mWorkspace.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? 1000 : 1150, 1000 + 50 * i + (i / 2) * 50, actions[i], x, y, 0));
        }
        idle();
    }

    @Test
    public void aDoubleTapRunsItsGestureOrOpensTheGestureSettings() {
        // With the static double-tap switch off, a double tap opens the gesture settings; with it
        // on and action "2" saved, it starts the system settings.
        Workspace.mDoubleTapGestureOn = false;
        doubleTapEmptySpace();
        assertEquals(GestureAndButtonsPrefActivity.class.getName(), nextStarted().getComponent().getClassName());

        SettingData.setGuestureAction(launcher, "pref_guesture_desktop_double_tap", "2");
        Workspace.mDoubleTapGestureOn = true;
        doubleTapEmptySpace();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        // The workspace's empty-space tap flag is cleared after the gesture runs.
        assertFalse(launcher.mWorkspace.mTabEmptySpace);
    }

    /** One touch event on the desktop with a finger at each (x, y) pair. */
    private void touch(long time, int action, float... xy) {
        // xy holds x, y pairs, so half its length is the finger count, and each pointer's id is
        // its array index.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Every event shares the down time 3000, and the event time comes from the caller.
        launcher.mWorkspace.dispatchTouchEvent(MotionEvent.obtain(3000, time, action, properties.length, properties, coords,
                0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void pinchingInAndTurningTwoFingersClockwiseRunTheirGestures() {
        SettingData.setGuestureAction(launcher, "pref_guesture_pinch_in", "2");
        SettingData.setGuestureAction(launcher, "pref_guesture_two_fingers_rotate_cw", "2");
        Workspace.mPinchGestureOn = true;
        Workspace.sTwoFingersRotateOn = true;
        // Pointer index 1 moved into the action's pointer-index bits, so POINTER_DOWN | second
        // marks the second finger going down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(3000, MotionEvent.ACTION_DOWN, 0, 300);
        touch(3010, MotionEvent.ACTION_POINTER_DOWN | second, 0, 300, 600, 300);
        // The fingers start 600 px apart and each moves 60 px inward per step, so after four steps
        // they are at 240 and 360, 120 px apart: a pinch in.
        for (int i = 1; i <= 4; i++) {
            touch(3010 + 20 * i, MotionEvent.ACTION_MOVE, 60 * i, 300, 600 - 60 * i, 300);
        }
        touch(3100, MotionEvent.ACTION_POINTER_UP | second, 240, 300, 360, 300);
        touch(3110, MotionEvent.ACTION_UP, 240, 300);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());

        touch(4000, MotionEvent.ACTION_DOWN, 100, 300);
        // Fingers at (100, 300) and (300, 300) move to (200, 200) and (200, 400), turning the line
        // between them a quarter turn about (200, 300), clockwise on a screen where y grows
        // downward.
        touch(4010, MotionEvent.ACTION_POINTER_DOWN | second, 100, 300, 300, 300);
        touch(4030, MotionEvent.ACTION_MOVE, 200, 200, 200, 400);
        touch(4050, MotionEvent.ACTION_POINTER_UP | second, 200, 200, 200, 400);
        touch(4060, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        // Each of the two gestures started exactly one activity.
        assertNull(nextStarted());
    }

    @Test
    public void anAppPickedInTheChooserForSwipeDownIsStoredAndShownAsTheSummary() {
        // The chooser is opened for the swipe-down preference key, and its list is scanned by
        // title for Notes; a list without Notes fails once the index runs past its end.
        Intent intent = new Intent(launcher, AppChooserActivity.class).putExtra("preference_key", "pref_guesture_swipe_down");
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
        ListView apps = (ListView) chooser.findViewById(R.id.apps_list);
        int position = 0;
        while (!"Notes".equals(String.valueOf(((AppInfo) apps.getItemAtPosition(position)).title))) {
            position++;
        }
        apps.performItemClick(null, position, apps.getItemIdAtPosition(position));
        assertTrue(chooser.isFinishing());
        // Picking the app stores 6 as the swipe-down action and the app as "package;class;title;"
        // in the matching _string preference, which the settings screen then shows as its summary.
        assertEquals(6, SettingData.getGuestureSwipeDown(launcher));
        assertEquals("com.example.notes;com.example.notes.Main;Notes;",
                SettingData.getNotificationAppsPkg(launcher, "pref_guesture_swipe_down_string"));
        GestureAndButtonsPrefActivity settings = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        assertEquals("Notes", settings.findPreference("pref_guesture_swipe_down").getSummary().toString());

        float x = page0.getWidth() / 2f; // a swipe down on the desktop starts it
        // Five events straight down the middle of the page, y from 100 to 500 in 100 px steps over
        // 80 ms.
        for (int i = 0; i < 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            launcher.mWorkspace.dispatchTouchEvent(MotionEvent.obtain(2000, 2000 + 20 * i, action, x, 100 + 100 * i, 0));
        }
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), nextStarted().getComponent());
    }
}
