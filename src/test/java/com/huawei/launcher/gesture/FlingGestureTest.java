/*
 * Feeds synthetic down, move and up events into the fling detector and records each direction its
 * listener reports. Every event has y 50 and differs only in x and time, so each test sets the
 * distance and speed of a horizontal swipe.
 */
package com.huawei.launcher.gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlingGestureTest {
    private final List<Integer> flings = new ArrayList<Integer>();
    private final FlingGesture gesture = new FlingGesture(RuntimeEnvironment.getApplication(),
            new FlingGesture$FlingListener() {
                @Override
                public void OnFling(int direction) {
                    flings.add(direction);
                }
            });

    /**
     * Down at time 0, a move halfway at half the duration, then up at the full duration. Only the
     * up event goes through ForwardTouchEvent with true; the earlier ones are only added.
     */
    private void swipe(float fromX, float toX, long duration) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0);
        gesture.ForwardTouchEventAdd(down);
        MotionEvent move = MotionEvent.obtain(0, duration / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0);
        gesture.ForwardTouchEventAdd(move);
        MotionEvent up = MotionEvent.obtain(0, duration, MotionEvent.ACTION_UP, toX, 50, 0);
        gesture.ForwardTouchEvent(up, true);
    }

    @Test
    public void aQuickSwipeIsAFlingInItsDirection() {
        swipe(300, 100, 40);
        swipe(100, 300, 40);
        assertEquals(2, flings.size());
        assertEquals(FlingGesture.FLING_LEFT, (int) flings.get(0));
        assertEquals(FlingGesture.FLING_RIGHT, (int) flings.get(1));
    }

    @Test
    public void aSlowOrShortMoveIsNoFling() {
        // A 10-pixel move in 40 ms is too short, and 200 pixels over 20 seconds is too slow, so
        // neither reports a fling.
        swipe(300, 290, 40);
        swipe(300, 100, 20000);
        assertEquals(0, flings.size());
    }
}
