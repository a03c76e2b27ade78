/*
 * Robolectric tests for SettingSwitchActivity, the screen opened with a "WidgetId" extra. Its
 * three volume sliders write to the ring, music and alarm streams and follow changes made
 * elsewhere. Its DraggableGridView reorders switches by hold-and-drag, while a plain tap toggles
 * one. After the activity pauses, the new order is found in SwitchOrder and on a SwitchWidgetView
 * with the same id. Tests that need an id build the activity through open, which also drains the
 * main looper so posted setup work has run before any assertion.
 */
package com.huawei.switchwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.huawei.switchwidget.util.DraggableGridView;
import com.huawei.switchwidget.util.SwitchOrder;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingSwitchActivityTest {

    /**
     * Creates, starts and resumes the activity with the given id in the "WidgetId" extra. The idle
     * afterwards runs anything the activity posted to the main looper, so callers see a settled
     * screen.
     */
    private ActivityController<SettingSwitchActivity> open(int widgetId) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("WidgetId", widgetId);
        ActivityController<SettingSwitchActivity> controller =
                Robolectric.buildActivity(SettingSwitchActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Each slider row is looked up by its row id first and by the inner R.id.seekbar second,
     * because the same seekbar id is used in all three rows.
     */
    private static SeekBar slider(Activity activity, int id) {
        return (SeekBar) activity.findViewById(id).findViewById(R.id.seekbar);
    }

    @Test
    public void eachSliderSetsItsStreamVolume() {
        SettingSwitchActivity activity = open(3).get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Each progress value is expected to land unchanged as the stream volume; for example,
        // progress 5 on the media row gives STREAM_MUSIC volume 5.
        slider(activity, R.id.ringtone).setProgress(2);
        slider(activity, R.id.media).setProgress(5);
        slider(activity, R.id.alarms).setProgress(4);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void aVolumeChangedElsewhereMovesItsSlider() {
        SettingSwitchActivity activity = open(3).get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume is changed without going through the activity, with flags 0 so no system UI
        // is asked for. Only the broadcast below makes the activity re-read it.
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, slider(activity, R.id.ringtone).getProgress());
    }

    /**
     * Builds a single-pointer event at (x, y), with down time and event time both now, and sends
     * it through the normal dispatch path. recycle returns it to the MotionEvent pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Holds the first cell, drags it onto the second and lets go. */
    private static void dragFirstOntoSecond(DraggableGridView grid) {
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        // All three events use the first cell's vertical centre, so the drag runs straight across
        // from one cell centre to the next.
        float y = first.getTop() + first.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + first.getWidth() / 2f, y);
        // Advances the paused main looper past the system long-press timeout, plus a 50 ms margin,
        // so any delayed callback posted on ACTION_DOWN runs before the move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touch(grid, MotionEvent.ACTION_MOVE, second.getLeft() + second.getWidth() / 2f, y);
        touch(grid, MotionEvent.ACTION_UP, second.getLeft() + second.getWidth() / 2f, y);
        // Drains whatever the release posted before the caller reads child positions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggingASwitchReordersTheGridAndTheWidget() {
        // A plain Activity hosts the widget for id 4, so that view is attached to a window before
        // the settings screen changes the order.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchWidgetView widget = new SwitchWidgetView(home, 4);
        ((FrameLayout) home.findViewById(android.R.id.content)).addView(widget);

        ActivityController<SettingSwitchActivity> controller = open(4);
        SettingSwitchActivity activity = controller.get();
        DraggableGridView grid = (DraggableGridView) activity.findViewById(R.id.switch_draggable);
        // Eleven cells are expected in the grid, one per switch key.
        assertEquals(11, grid.getChildCount());
        dragFirstOntoSecond(grid);

        // The default order begins Wifi, Data, Sound. Dropping cell 0 onto cell 1 therefore swaps
        // the first two keys and leaves Sound third.
        assertEquals(Arrays.asList("Data", "Wifi", "Sound"), activity.switchKeys.subList(0, 3));
        // The children keep their order; the Data cell now stands left of the Wi-Fi cell.
        assertEquals(true, grid.getChildAt(1).getLeft() < grid.getChildAt(0).getLeft());
        // The saved order is read only after pause, so the test expects the activity to have
        // stored it by then.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();

        // SwitchOrder now returns the swapped list for id 4. The widget's second tile, which
        // showed Data, is expected to show Wifi in either its on or off state.
        assertEquals(Arrays.asList("Data", "Wifi", "Sound"), SwitchOrder.getSwitchOrder(home, 4).subList(0, 3));
        int second = SwitchWidgetViewTest.iconOf((ImageView) widget.findViewById(R.id.position_2));
        assertEquals(true, second == R.drawable.switchwidget_wifi_on || second == R.drawable.switchwidget_wifi_off);
        // Ends the activity's lifecycle after the checks.
        controller.stop().destroy();
    }

    @Test
    public void aTapWithoutAHoldTogglesTheSwitchAndKeepsTheOrder() {
        SettingSwitchActivity activity = open(5).get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        DraggableGridView grid = (DraggableGridView) activity.findViewById(R.id.switch_draggable);
        // Cell 2 holds Sound in the default order. Its inner switchview is clicked directly, with
        // no touch sequence, so no hold can start a drag.
        View sound = grid.getChildAt(2).findViewById(R.id.switchview);
        sound.performClick();
        // One tap moves the ringer from normal to vibrate, and the key list is left unchanged.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Sound", activity.switchKeys.get(2));
    }

    @Test
    public void withoutAWidgetIdTheScreenOpensAndClosesEmpty() {
        // Without a WidgetId extra the activity builds no key list, yet it must still run its
        // whole lifecycle, including pause, without failing.
        ActivityController<SettingSwitchActivity> controller =
                Robolectric.buildActivity(SettingSwitchActivity.class).setup();
        controller.pause().stop().destroy();
        assertEquals(null, controller.get().switchKeys);
    }
}
