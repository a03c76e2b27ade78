/*
 * Drives a folder icon and the folder it opens inside a Launcher activity built by Robolectric.
 * The app helper makes shortcut items that each have a launch intent and a blank bitmap icon.
 * FolderIcon.fromXml inflates an icon for a FolderInfo holding those items. openFolderOf finds the
 * open Folder by scanning the drag layer's children, so a null result means no folder is open. One
 * test follows a tap from icon to folder to app launch to close, and the other checks the size of
 * the icon's preview bitmap.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridLayout;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    /**
     * Builds a shortcut whose component is pkg/pkg.Main, e.g. "com.example.notes" gives
     * com.example.notes/com.example.notes.Main, which the launch assertion later compares against;
     * the 48x48 bitmap only gives the item an icon to draw.
     */
    private static ShortcutInfo app(String title, String pkg) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = title;
        info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pkg, pkg + ".Main"));
        info.setIcon(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        return info;
    }

    /**
     * Returns the first Folder child of the drag layer, or null when none is attached; the test
     * relies on opening a folder adding it there and closing removing it.
     */
    private static Folder openFolderOf(DragLayer dragLayer) {
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof Folder) {
                return (Folder) dragLayer.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void tappingAFolderIconOpensItsAppsWhichStartAndTheFolderCloses() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        FolderInfo info = new FolderInfo();
        info.title = "Tools";
        info.add(app("Calculator", "com.example.calc"));
        info.add(app("Notes", "com.example.notes"));
        info.add(app("Camera", "com.example.camera"));
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, launcher, launcher.getDragLayer(), info);

        icon.performClick();
        Folder folder = openFolderOf(launcher.getDragLayer());
        GridLayout content = (GridLayout) folder.findViewById(R.id.folder_content);
        assertEquals(3, content.getChildCount());
        // Three apps in a two-column grid; child index 1 is expected to be Notes, the second item
        // added to the FolderInfo.
        assertEquals(2, content.getColumnCount());
        BubbleTextView notes = (BubbleTextView) content.getChildAt(1);
        assertEquals("Notes", notes.getText().toString());

        notes.performClick();
        // getNextStartedActivity reports the intent the tap on Notes started, which must carry the
        // component app() built.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());

        // A tap on the folder's own view, outside any app, is expected to close it; the icon is
        // then reopened to check that Launcher.closeFolder closes it too.
        folder.performClick();
        assertNull(openFolderOf(launcher.getDragLayer()));

        icon.performClick();
        launcher.closeFolder();
        assertNull(openFolderOf(launcher.getDragLayer()));
    }

    @Test
    public void previewOfTheFolderIconIsAFastBitmapDrawableOfTheBackgroundsSize() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        FolderInfo info = new FolderInfo();
        info.add(app("Calculator", "com.example.calc"));
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, launcher, launcher.getDragLayer(), info);
        int size = launcher.getResources().getDimensionPixelSize(R.dimen.desktop_icon_size);

        // The cast fails the test if getFolderPreviewBackgroundDrawable returns any other Drawable
        // type; both sides must equal desktop_icon_size in pixels.
        Bitmap preview = ((FastBitmapDrawable) icon.getFolderPreviewBackgroundDrawable(launcher)).getBitmap();

        assertEquals(size, preview.getWidth());
        assertEquals(size, preview.getHeight());
    }
}
