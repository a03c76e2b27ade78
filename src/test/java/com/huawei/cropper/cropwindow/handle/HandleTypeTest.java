/*
 * Tests HandleType.moveHandle against the CropSide edges. These edges are shared static state, so
 * @Before resets them to a 100×100 window from (100,100) to (200,200) inside a 400×300 image. The
 * cases cover a corner drag that keeps width equal to height, an edge that snaps to the image
 * border, and a centre drag that stops at the border with the size kept.
 */
package com.huawei.cropper.cropwindow.handle;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.huawei.cropper.cropwindow.edge.CropSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandleTypeTest {
    private final Rect image = new Rect(0, 0, 400, 300);

    @Before
    public void setUp() {
        CropSide.LEFT.setCoordinate(100);
        CropSide.TOP.setCoordinate(100);
        CropSide.RIGHT.setCoordinate(200);
        CropSide.BOTTOM.setCoordinate(200);
    }

    @Test
    public void draggingACornerKeepsTheAspectRatio() {
        HandleType.BOTTOM_RIGHT.moveHandle(300, 220, 1f, image, 5);

        assertEquals(CropSide.getWidth(), CropSide.getHeight(), 0.01f);
        assertEquals(200, CropSide.RIGHT.getCoordinate() - CropSide.LEFT.getCoordinate(), 0.01f);
    }

    @Test
    public void anEdgeNearTheImageSnapsOntoIt() {
        HandleType.LEFT.moveHandle(3, 150, 1f, image, 5);

        // x = 3 lies within 5 of the image's left border, so the edge lands on 0 rather than 3.
        assertEquals(0, CropSide.LEFT.getCoordinate(), 0.01f);
    }

    @Test
    public void movingTheCentreStopsAtTheImageAndKeepsTheSize() {
        HandleType.CENTER.moveHandle(390, 150, 1f, image, 5);

        // Centring at x 390 would push the right edge past 400. It stops at 400 with the width
        // still 100, which leaves the left edge at 300.
        assertEquals(400, CropSide.RIGHT.getCoordinate(), 0.01f);
        assertEquals(100, CropSide.getWidth(), 0.01f);
    }
}
