/*
 * Robolectric tests for ClearViewIconCircle, a memory gauge whose sweep angle is the used share of
 * memory times 360°. A tap runs a boost, and after the boost's delays the result opens
 * ClearAdDialogActivity. After showResult, the result is written into the given TextView instead
 * and taps are ignored. An update broadcast refreshes the gauge only while the window is visible.
 */
package com.huawei.widget;

import static com.huawei.widget.MemoryCleanWidgetTest.GB;
import static com.huawei.widget.MemoryCleanWidgetTest.setMemory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClearViewIconCircleTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Boost work runs inline; its results and delays still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void aTapBoostsThenOpensTheResultDialog() {
        // 4 GB total with 1 GB free is 75 % used, so the gauge starts at 0.75 × 360 = 270°.
        setMemory(activity, 4 * GB, GB);
        ClearViewIconCircle circle = new ClearViewIconCircle(activity);
        activity.setContentView(circle);
        assertEquals(activity.getString(R.string.boost), circle.label.getText().toString());
        assertEquals(270f, circle.sweepAngle, 0.01f);
        // Free memory rises to 2 GB before the tap, so the boost reports 1 GB (1024 MB) released
        // and a new angle of 0.5 × 360 = 180°.
        setMemory(activity, 4 * GB, 2 * GB);

        circle.loadingCircle.performClick();
        assertTrue(circle.cleaning);
        // Ten seconds of looper time cover the boost's posted delays. The dialog is started only
        // at the end, after which cleaning is false again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClearAdDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Release memory 1024MB", started.getStringExtra("message"));
        assertEquals(180f, started.getFloatExtra("sweepAngle", 0f), 0.01f);
        assertFalse(circle.cleaning);
    }

    @Test
    public void inCompactModeTheResultGoesToTheTextInstead() {
        setMemory(activity, 4 * GB, GB);
        ClearViewIconCircle circle = new ClearViewIconCircle(activity);
        activity.setContentView(circle);
        TextView message = new TextView(activity);

        // Free memory is never changed here, so the result is the nothing-to-release text and no
        // dialog is started.
        circle.showResult(message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(activity.getString(R.string.cleaner_widget_toast_have_nothing_to_release), message.getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // compact mode ignores taps
        circle.loadingCircle.performClick();
        assertFalse(circle.cleaning);
    }

    @Test
    public void theUpdateBroadcastRefreshesTheGaugeWhileShown() {
        setMemory(activity, 4 * GB, GB);
        ClearViewIconCircle circle = new ClearViewIconCircle(activity);
        activity.setContentView(circle);
        // the window shows (Robolectric's window never reports it)
        circle.dispatchWindowVisibilityChanged(View.VISIBLE);
        // With 3 GB of 4 GB free, 25 % is used, so the refresh should give 90°.
        setMemory(activity, 4 * GB, 3 * GB);

        activity.sendBroadcast(new Intent("com.huawei.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90f, circle.sweepAngle, 0.01f);

        // hidden, it stops listening
        circle.dispatchWindowVisibilityChanged(View.GONE);
        // Free memory drops back to 1 GB, which would mean 270°. The gauge is hidden, though, so
        // the broadcast is not acted on and the angle stays at 90°.
        setMemory(activity, 4 * GB, GB);
        activity.sendBroadcast(new Intent("com.huawei.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90f, circle.sweepAngle, 0.01f);
    }
}
