/*
 * Robolectric tests for MemoryCleanWidget, which shows used and free memory in GB plus a progress
 * bar of the used percentage. On a tap it cleans, toasts how much memory was released and
 * refreshes its figures. setMemory and GB are also used by the other widget tests.
 */
package com.huawei.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MemoryCleanWidgetTest {
    /**
     * One binary gigabyte, 2^30 bytes.
     */
    static final long GB = 1L << 30;
    private Activity activity;

    /** The system's memory figures, as CleanupWidgetHelper reads them. */
    static void setMemory(Context context, long total, long available) {
        // Sets the figures the ActivityManager shadow reports from now on; total and available are
        // in bytes.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Before
    public void setUp() {
        // background work runs at once; its results still come through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void showsUsedAndFreeMemoryWithTheUsedShareAsTheBar() {
        // 4 GB total with 1 GB free should read 3.0 GB used, 1.0 GB free and 75 on the bar.
        setMemory(activity, 4 * GB, GB);
        MemoryCleanWidget widget = new MemoryCleanWidget(activity);
        activity.setContentView(widget);

        assertEquals("Used: 3.0 GB", ((TextView) widget.findViewById(R.id.used_mem)).getText().toString());
        assertEquals("Free: 1.0 GB", ((TextView) widget.findViewById(R.id.last_mem)).getText().toString());
        assertEquals(75, ((ProgressBar) widget.findViewById(R.id.memory_progress)).getProgress());
    }

    @Test
    public void aTapCleansAndToastsTheMemoryReleased() {
        setMemory(activity, 4 * GB, GB);
        MemoryCleanWidget widget = new MemoryCleanWidget(activity);
        activity.setContentView(widget);
        // Free memory grows by 512 MB after the first reading, which the clean is expected to
        // report as released.
        setMemory(activity, 4 * GB, GB + 512L * 1024 * 1024);

        widget.findViewById(R.id.part_fastclean).performClick();
        // Five seconds of looper time let the clean's delayed steps finish before the toast and
        // labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("Release memory 512MB", ShadowToast.getTextOfLatestToast());
        // 2.5 GB of 4 GB used is 62.5 %, shown as 63 on the bar.
        assertEquals("Used: 2.5 GB", ((TextView) widget.findViewById(R.id.used_mem)).getText().toString());
        assertEquals(63, ((ProgressBar) widget.findViewById(R.id.memory_progress)).getProgress());
    }

    @Test
    public void aCleanThatFreesNothingSaysSo() {
        // Memory stays the same across the tap, so nothing is released and the nothing-to-release
        // message is toasted instead of a size.
        setMemory(activity, 4 * GB, GB);
        MemoryCleanWidget widget = new MemoryCleanWidget(activity);
        activity.setContentView(widget);

        widget.findViewById(R.id.part_fastclean).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(activity.getString(R.string.cleaner_widget_toast_have_nothing_to_release),
                ShadowToast.getTextOfLatestToast());
    }
}
