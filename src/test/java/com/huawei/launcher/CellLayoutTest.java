/*
 * Tests CellLayout cell placement on small grids: adding views by cell coordinates and spans,
 * rejecting cells outside the grid, laying out children from measured cell sizes, looking up a
 * child by cell, and findCellForSpan's search for free space.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Adds a plain view at the given cell and span and asserts the layout accepted it.
     */
    private View add(CellLayout layout, int x, int y, int spanX, int spanY) {
        View item = new View(context);
        assertTrue(layout.addViewToCellLayout(item, -1, View.NO_ID, new CellLayout$LayoutParams(x, y, spanX, spanY), true));
        return item;
    }

    @Test
    public void itemsArePlacedByCell() {
        CellLayout layout = new CellLayout(context);
        layout.setGridSize(4, 4);
        View wide = add(layout, 1, 2, 2, 1);
        // a cell outside the grid is refused
        assertFalse(layout.addViewToCellLayout(new View(context), -1, View.NO_ID, new CellLayout$LayoutParams(4, 0, 1, 1), true));

        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        // A 400 x 800 area over a 4 x 4 grid makes each cell 100 wide and 200 tall.
        layout.layout(0, 0, 400, 800);
        // cells are 100 x 200
        assertEquals(100, wide.getLeft());
        // Column 1 gives left 100 and row 2 gives top 400; a 2 x 1 span is 200 wide and one cell
        // high.
        assertEquals(400, wide.getTop());
        assertEquals(200, wide.getWidth());
        assertEquals(200, wide.getHeight());
        // The 2-wide item at column 1 also covers column 2 of row 2, while (0, 2) stays empty.
        assertSame(wide, layout.getChildAt(2, 2));
        assertNull(layout.getChildAt(0, 2));
        // The refused view was not added, so one child remains.
        assertEquals(1, layout.getShortcutsAndWidgets().getChildCount());
    }

    @Test
    public void findCellForSpanFindsTheFirstFreeAreaOrNone() {
        CellLayout layout = new CellLayout(context);
        layout.setGridSize(2, 2);
        View first = add(layout, 0, 0, 1, 1);
        int[] cell = new int[2];
        assertTrue(layout.findCellForSpan(cell, 1, 1));
        // The search goes along rows, so the first free 1 x 1 cell next to the item at (0, 0) is
        // (1, 0).
        assertArrayEquals(new int[] {1, 0}, cell);
        assertTrue(layout.findCellForSpan(cell, 2, 1));
        // Row 0 has one cell taken, so a 2 x 1 span first fits at (0, 1).
        assertArrayEquals(new int[] {0, 1}, cell);

        add(layout, 1, 0, 1, 1);
        add(layout, 0, 1, 2, 1);
        // All four cells are now taken, so no 1 x 1 space is found.
        assertFalse(layout.findCellForSpan(cell, 1, 1));

        // removing an item frees its cell again
        layout.removeView(first);
        assertTrue(layout.findCellForSpan(cell, 1, 1));
        assertArrayEquals(new int[] {0, 0}, cell);
    }
}
