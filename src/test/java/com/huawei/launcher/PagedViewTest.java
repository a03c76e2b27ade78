/*
 * Drives a bare three-page PagedView, 300 px wide, with slow touch drags and checks where it
 * settles. A drag past half a page turns the page, a shorter one snaps back, and a drag beyond the
 * first page stays put. Each drag is replayed as timed motion events, then the main looper is
 * advanced so the snap animation ends before scroll and page are read.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PagedViewTest {
    private static final int WIDTH = 300;
    private PagedView pages;

    @Before
    public void threePages() {
        Context context = RuntimeEnvironment.getApplication();
        pages = new PagedView(context);
        for (int i = 0; i < 3; i++) {
            pages.addView(new View(context));
        }
        new FrameLayout(context).addView(pages);
        // Measured and laid out by hand so each page is exactly WIDTH wide and getScrollX equals
        // the page index times 300.
        pages.measure(MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        pages.layout(0, 0, WIDTH, 400);
    }

    /** Drags slowly (10 px per 100 ms, far below a fling) from x=250 by dx, lifts, and lets the snap run out. */
    private void dragSlowly(int dx) {
        long time = 0;
        float x = 250;
        pages.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, x, 200, 0));
        int step = dx < 0 ? -10 : 10;
        // dx must be a multiple of 10, since the loop stops only when moved equals dx exactly; a
        // dx of zero sends no moves.
        for (int moved = 0; moved != dx; moved += step) {
            time += 100;
            x += step;
            pages.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(0, time + 100, MotionEvent.ACTION_UP, x, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Applies the scroller's final position after the one-second idle.
        pages.computeScroll();
    }

    @Test
    public void aDragPastHalfAPageTurnsThePage() {
        // 160 px is past half of 300, so the page turns to 1 with scrollX 300.
        dragSlowly(-160);
        assertEquals(1, pages.getCurrentPage());
        assertEquals(WIDTH, pages.getScrollX());

        dragSlowly(160);
        assertEquals(0, pages.getCurrentPage());
        assertEquals(0, pages.getScrollX());
    }

    @Test
    public void aShortDragSnapsBackAndTheEdgesHold() {
        // 100 px is under half a page, so it snaps back to page 0.
        dragSlowly(-100);
        assertEquals(0, pages.getCurrentPage());
        assertEquals(0, pages.getScrollX());

        // A rightward drag on page 0 has no page before it to turn to.
        dragSlowly(160);
        assertEquals(0, pages.getCurrentPage());
        assertEquals(0, pages.getScrollX());
    }
}
