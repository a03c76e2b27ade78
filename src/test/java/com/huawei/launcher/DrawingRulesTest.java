/*
 * Checks three drawing and touch rules in isolation: the shape of the log-decelerate curve, the
 * padding a drag preview keeps around a preloading icon, and how often DragLayer reports the end
 * of a touch. Each test builds its objects directly rather than starting a Launcher.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.huawei.launcher.graphics.DragPreviewProvider;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawingRulesTest {
    @Test
    public void logDecelerateRunsFromZeroToOneAndNeverGoesBack() {
        // Sampled at 100 evenly spaced points from 0.01 to 1, each must be strictly above the
        // previous one; starting from 0 this also shows no value falls below zero.
        LogDecelerateInterpolator interpolator = new LogDecelerateInterpolator(100);
        assertEquals(0f, interpolator.getInterpolation(0f), 1e-6f);
        assertEquals(1f, interpolator.getInterpolation(1f), 1e-6f);
        float last = 0f;
        for (int i = 1; i <= 100; i++) {
            float value = interpolator.getInterpolation(i / 100f);
            assertTrue(value > last);
            last = value;
        }
        // It decelerates: half the time covers far more than half the way.
        assertTrue(interpolator.getInterpolation(0.5f) > 0.85f);
    }

    @Test
    public void dragPreviewLeavesRoomForThePreloadRing() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // A 48x48 bitmap with matching 48x48 bounds; the preload ring is drawn outside these
        // bounds by the outset read from resources.
        Drawable icon = new FastBitmapDrawable(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        PreloadIconDrawable preload = new PreloadIconDrawable(icon, view.getResources());
        preload.setBounds(0, 0, 48, 48);
        view.setCompoundDrawables(null, preload, null, null);
        int outset = view.getResources().getDimensionPixelSize(R.dimen.preload_icon_outset);

        assertEquals(outset, preload.getOutset());
        // Padding is 2 plus the outset on each side; e.g. an outset of 8 gives 2 + 16 = 18.
        assertEquals(2 + 2 * outset, new DragPreviewProvider(view).previewPadding);
    }

    @Test
    public void dragLayerTellsTheListenerOnceWhenTheTouchEnds() {
        DragLayer dragLayer = new DragLayer(RuntimeEnvironment.getApplication(), null);
        final int[] calls = new int[1];
        long now = SystemClock.uptimeMillis();
        // This DOWN arrives before any listener is set, so the listener is attached in the middle
        // of a gesture.
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        dragLayer.setTouchCompleteListener(new DragLayer$TouchCompleteListener() {
            @Override
            public void onTouchComplete() {
                calls[0]++;
            }
        });
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 6, 6, 0));
        assertEquals(0, calls[0]);
        // The UP ends the gesture under way when the listener was set; the further DOWN and UP add
        // nothing, so the count stays at 1 rather than rising with every UP.
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 6, 6, 0));
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1, calls[0]);
    }
}
