/*
 * Exercises the icon editor end to end: a Launcher starts with a test app installed, the editor is
 * opened for an icon on the first workspace page, and the outcome is checked both on the icon view
 * and in the item's favorites row. idle drains the model's worker looper and the main looper in
 * turn so saving and redrawing have finished before any check. Native graphics mode makes pixel
 * reads on the masked bitmap return real colours.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditInfoActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void installNotes() {
        TestApps.install("com.example.notes", "Notes");
    }

    /**
     * Draining each looper in turn, three times over, lets work that one looper posts to the other
     * run before the test checks results.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Launcher startLauncher() {
        // The first-run welcome flag is cleared before the activity is built, so the launcher
        // starts without it.
        com.huawei.launcher.setting.data.SettingData.setIsFirstRunWelcome(app, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    private static BubbleTextView notesIcon(Launcher launcher) {
        return icon(launcher, "Notes");
    }

    private static BubbleTextView icon(Launcher launcher, String title) {
        // Only the first workspace page is searched; a title not found there fails the test with
        // an AssertionError instead of returning null.
        CellLayout page = launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getScreenIdForPageIndex(0));
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            if (page.getShortcutsAndWidgets().getChildAt(i) instanceof BubbleTextView) {
                BubbleTextView view = (BubbleTextView) page.getShortcutsAndWidgets().getChildAt(i);
                // contentEquals compares against the CharSequence title, so a styled title with
                // the same characters still matches.
                if (title.contentEquals(((ShortcutInfo) view.getTag()).title)) {
                    return view;
                }
            }
        }
        throw new AssertionError("no " + title + " icon");
    }

    /** Opens the editor for the icon as the item menu does. */
    private EditInfoActivity edit(Launcher launcher, ShortcutInfo info) {
        // A solid red 96x96 square lets the test tell cut-off corners, which turn transparent,
        // from the kept centre, which stays red.
        Bitmap square = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        square.eraseColor(0xFFFF0000);
        // The editor is started through its own startActivity helper and the intent it launched
        // then builds the real activity, so its extras arrive as from the item menu.
        EditInfoActivity.startActivity(launcher, info.id, info.title.toString(), square,
                new ComponentName("com.example.notes", "com.example.notes.Main"), true);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
    }

    /**
     * Returns title, icon type and icon blob, in that column order, for one item id, moved to its
     * first row; the caller must close the cursor.
     */
    private Cursor row(long id) {
        Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, new String[] {Favorites.TITLE, Favorites.ICON_TYPE, Favorites.ICON},
                Favorites._ID + "=?", new String[] {String.valueOf(id)}, null);
        c.moveToFirst();
        return c;
    }

    @Test
    public void renamingAndMaskingAnIconShowsOnTheHomeScreenAndIsSavedInItsRow() {
        Launcher launcher = startLauncher();
        BubbleTextView icon = notesIcon(launcher);
        ShortcutInfo info = (ShortcutInfo) icon.getTag();
        EditInfoActivity editor = edit(launcher, info);

        ((EditText) editor.findViewById(R.id.edit_icon_name)).setText("  My notes ");
        RecyclerView templates = (RecyclerView) editor.findViewById(R.id.template_list);
        // The first template applies the round mask that the corner and centre pixel checks below
        // rely on.
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The name was typed with spaces around it; the saved label is trimmed, as the "My notes"
        // checks show.
        editor.findViewById(R.id.edit_ok).performClick();
        idle();

        assertEquals("My notes", icon.getText().toString());
        // the round mask cut the square icon's corners off
        Bitmap masked = info.getIcon(null);
        assertEquals(0xFFFF0000, masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2));
        // Shifting right by 24 keeps only the alpha byte, so 0 means the corner pixel is fully
        // transparent.
        assertEquals(0, masked.getPixel(0, 0) >>> 24);
        Cursor c = row(info.id);
        try {
            assertEquals("My notes", c.getString(0));
            assertEquals(Favorites.ICON_TYPE_BITMAP, c.getInt(1));
            assertNotNull(c.getBlob(2));
        } finally {
            c.close();
        }
    }

    @Test
    public void resetGivesBackTheAppsOwnLabelAndIcon() {
        Launcher launcher = startLauncher();
        BubbleTextView icon = notesIcon(launcher);
        ShortcutInfo info = (ShortcutInfo) icon.getTag();
        EditInfoActivity editor = edit(launcher, info);
        ((EditText) editor.findViewById(R.id.edit_icon_name)).setText("Other");
        editor.findViewById(R.id.edit_ok).performClick();
        idle();
        assertEquals("Other", icon.getText().toString());

        // A fresh editor is opened on the already renamed item, so reset starts from the edited
        // label.
        editor = edit(launcher, info);
        editor.findViewById(R.id.reset_icon).performClick();
        editor.findViewById(R.id.edit_ok).performClick();
        idle();

        assertEquals("Notes", icon.getText().toString());
        Cursor c = row(info.id);
        try {
            assertEquals("Notes", c.getString(0));
            // After reset the row goes back to a resource icon type and its icon blob is cleared
            // to null.
            assertEquals(Favorites.ICON_TYPE_RESOURCE, c.getInt(1));
            assertNull(c.getBlob(2));
        } finally {
            c.close();
        }
    }

    @Test
    public void cancelChangesNothing() {
        Launcher launcher = startLauncher();
        BubbleTextView icon = notesIcon(launcher);
        EditInfoActivity editor = edit(launcher, (ShortcutInfo) icon.getTag());
        ((EditText) editor.findViewById(R.id.edit_icon_name)).setText("Other");

        editor.findViewById(R.id.edit_cancel).performClick();
        idle();

        // Cancel finishes the editor without saving, so the typed "Other" never reaches the icon.
        assertEquals(true, editor.isFinishing());
        assertEquals("Notes", icon.getText().toString());
    }

    @Test
    public void aLabelEditedAfterResettingAShortcutWithoutAppIsSaved() {
        Launcher launcher = startLauncher();
        // "Theme" is a shortcut without an app, so null is passed as the component, unlike edit(),
        // which passes the Notes component.
        BubbleTextView icon = icon(launcher, "Theme");
        ShortcutInfo info = (ShortcutInfo) icon.getTag();
        EditInfoActivity.startActivity(launcher, info.id, info.title.toString(), info.getIcon(null), null, true);
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        // Reset comes before the new label is typed, so the label must survive the reset and be
        // saved together with a resource icon type.
        editor.findViewById(R.id.reset_icon).performClick();
        ((EditText) editor.findViewById(R.id.edit_icon_name)).setText("Looks");
        editor.findViewById(R.id.edit_ok).performClick();
        idle();

        assertEquals("Looks", icon.getText().toString());
        Cursor c = row(info.id);
        try {
            assertEquals("Looks", c.getString(0));
            assertEquals(Favorites.ICON_TYPE_RESOURCE, c.getInt(1));
        } finally {
            c.close();
        }
    }
}
