/*
 * Robolectric tests for ClearAdDialogActivity, the dialog that shows a boost result. Its text
 * comes from the "message" extra, and the deep-clean button starts DeepCleanActivity and closes
 * the dialog. runBoostTask starts the dialog in charging mode from the application context. The
 * boost runs through AsyncTask, so the executor override is undone after each test.
 */
package com.huawei.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ClearAdDialogActivityTest {
    @After
    public void tearDown() {
        // Clears the executor override so later tests get Robolectric's normal paused AsyncTask
        // handling.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void theBoostResultShowsTheMessageAndDeepCleanOpensDeepCleanActivity() {
        // The message is passed straight in the intent; the second check reads the fixed
        // deep-clean hint from resources.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClearAdDialogActivity.class)
                .putExtra("message", "Release memory 300MB");
        ClearAdDialogActivity activity = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();

        assertEquals("Release memory 300MB", ((TextView) activity.findViewById(R.id.clean_circle_message)).getText().toString());
        assertEquals(activity.getString(R.string.deep_clean_release_more),
                ((TextView) activity.findViewById(R.id.tv_try_deep_clean)).getText().toString());

        // goto_clear must start the deep-clean screen by class name and finish the dialog.
        activity.findViewById(R.id.goto_clear).performClick();

        assertEquals("com.huawei.deepclean.DeepCleanActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChargingPopupShowsTheMessageOfTheBoostTask() {
        // Runs background work inline; its results still post to the main looper, which
        // idleMainLooper drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 4 GB total and 1 GB free, left unchanged, so the boost frees nothing and the dialog gets
        // the nothing-to-release text.
        MemoryCleanWidgetTest.setMemory(RuntimeEnvironment.getApplication(), 4 * MemoryCleanWidgetTest.GB, MemoryCleanWidgetTest.GB);

        ClearAdDialogActivity.runBoostTask();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("extra_charging_ad", false));
        // The dialog is started from the application context, so it needs FLAG_ACTIVITY_NEW_TASK;
        // extra_charging_ad marks it as the charging popup.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ClearAdDialogActivity activity = Robolectric.buildActivity(ClearAdDialogActivity.class, started).setup().get();

        assertEquals(activity.getString(R.string.cleaner_widget_toast_have_nothing_to_release),
                ((TextView) activity.findViewById(R.id.clean_circle_message)).getText().toString());
        // The close button must finish the dialog.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
