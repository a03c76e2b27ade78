/*
 * Checks that Workspace.addInScreen puts a view in the hotseat or on a desktop page depending on
 * the container value it is given, and that a newly inserted screen id maps to the last page index
 * and back again. The Launcher activity is built and set up under Robolectric, and the model's
 * loopers are drained before any view is added.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {
    @Test
    public void addInScreenPutsDockItemsInTheHotseatAndOthersOnTheirPage() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // let the model finish binding the saved screens first
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        // The main looper is idled after the worker so that anything queued on the main thread,
        // including results the worker posted, runs before the workspace is used.
        shadowOf(Looper.getMainLooper()).idle();
        Workspace workspace = launcher.mWorkspace;

        TextView dockIcon = new TextView(launcher);
        // The test expects container -101 to route the view to the hotseat's current layout, with
        // cell (2, 0) and a 1x1 span, and expects cellX 2 to be kept in its layout params.
        workspace.addInScreen(dockIcon, -101, 0, 2, 0, 1, 1);
        assertSame(launcher.getHotseat().getCurLayout(), workspace.getParentCellLayoutForView(dockIcon));
        assertEquals(2, ((CellLayout$LayoutParams) dockIcon.getLayoutParams()).cellX);

        long screenId = 9999;
        // The test expects a newly inserted screen to become the last page, as the two final
        // assertions check.
        CellLayout page = workspace.insertNewWorkspaceScreen(screenId);
        TextView desktopIcon = new TextView(launcher);
        // Container -100 together with the new screen id should place the view at cell (1, 1) of
        // that page.
        workspace.addInScreen(desktopIcon, -100, screenId, 1, 1, 1, 1);
        assertSame(page, workspace.getParentCellLayoutForView(desktopIcon));
        assertSame(desktopIcon, page.getChildAt(1, 1));
        assertEquals(workspace.getPageCount() - 1, workspace.getPageIndexForScreenId(screenId));
        assertEquals(screenId, workspace.getScreenIdForPageIndex(workspace.getPageCount() - 1));
    }
}
