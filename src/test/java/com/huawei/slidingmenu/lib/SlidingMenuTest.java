/*
 * Unit tests of SlidingMenu on its own. setUp builds a 480 by 800 px menu with empty frame layouts
 * as menu and content, an 80 px behind offset and a 30 px touch margin. The listeners record open
 * and close in heard and the last slide offset in lastSlide. Each test then shows or drags the
 * menu and checks the content translation, isMenuShowing and those records. A final check confirms
 * that the list activity starts with its list view.
 */
package com.huawei.slidingmenu.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.slidingmenu.lib.app.SlidingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {
    private SlidingMenu menu;
    private View content;
    private final List<String> heard = new ArrayList<String>();
    private int lastSlide;

    @Before
    public void setUp() {
        menu = new SlidingMenu(RuntimeEnvironment.getApplication());
        menu.setMenu(new FrameLayout(RuntimeEnvironment.getApplication()));
        content = new FrameLayout(RuntimeEnvironment.getApplication());
        menu.setContent(content);
        // With a 480 px width, the 80 px offset gives an open position of 480 - 80 = 400, the
        // translation the tests assert.
        menu.setBehindOffset(0, 80);
        // Only a drag starting within 30 px of the edge may open the menu: x = 10 qualifies and x
        // = 100 does not.
        menu.setTouchMarginWidth(30);
        menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                heard.add("opened");
            }
        });
        menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                heard.add("closed");
            }
        });
        menu.setOnSlideListener(new SlidingMenu.OnSlideListener() {
            @Override
            public void onSlide(int offset) {
                lastSlide = offset;
            }
        });
        // The menu is never attached to a window, so it is measured and laid out by hand; without
        // this its width would be 0 and no offset could be computed.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 800);
    }

    /**
     * DOWN, ten moves 16 ms apart, and a final event of the given action at t+176 and toX, then
     * one second of looper time so the settle slide finishes.
     */
    private void drag(float fromX, float toX, int action) {
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 10; i++) {
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, 400, 0));
        }
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, action, toX, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showMenuAndShowContentSlideTheContentAndTellEachChangeOnce() {
        // Showing twice must report opened only once, which the size of 2 checked below proves.
        menu.showMenu(false);
        menu.showMenu(false);
        assertEquals(400, (int) content.getTranslationX());
        assertEquals(400, lastSlide);

        // An animated close flips isMenuShowing at once, but closed is reported and the content
        // reaches 0 only after the looper runs.
        menu.showContent(true);
        assertFalse(menu.isMenuShowing());
        assertFalse("closed is told when the slide ends", heard.contains("closed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(0, (int) content.getTranslationX());
        assertEquals(0, lastSlide);
        assertEquals(2, heard.size());
        assertEquals("opened", heard.get(0));
        assertEquals("closed", heard.get(1));
    }

    @Test
    public void onlyADragFromTheEdgeOpensTheMenu() {
        // Starts at x = 100, outside the 30 px margin, so neither an open nor a callback happens.
        drag(100, 450, MotionEvent.ACTION_UP);
        assertFalse(menu.isMenuShowing());
        assertTrue(heard.isEmpty());

        drag(10, 450, MotionEvent.ACTION_UP);
        assertTrue(menu.isMenuShowing());
        assertEquals(400, (int) content.getTranslationX());
        assertEquals("opened", heard.get(0));
    }

    @Test
    public void aDragLeftOffBeforeHalfwaySpringsBackShut() {
        // From 10 to 150 covers 140 of the 400 px range, under half, and the gesture ends in
        // CANCEL; the content returns to 0 with no callbacks.
        drag(10, 150, MotionEvent.ACTION_CANCEL);
        assertFalse(menu.isMenuShowing());
        assertEquals(0, (int) content.getTranslationX());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void draggingIsOffWhenSlidingIsDisabled() {
        // The same edge drag that opens the menu in the previous test must do nothing once sliding
        // is disabled.
        menu.setSlidingEnabled(false);
        drag(10, 450, MotionEvent.ACTION_UP);
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void aSlidingListActivityStartsWithItsList() {
        // The list activity is only set up, with no content supplied here, and must already have a
        // list view.
        SlidingListActivity activity = Robolectric.buildActivity(SlidingListActivity.class).setup().get();
        assertTrue(activity.getListView() != null);
    }
}
