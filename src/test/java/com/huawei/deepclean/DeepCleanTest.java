/*
 * Robolectric tests of deep clean, from opening to the completion screen. @Before installs three
 * user apps and one system app and reports them, plus this app, as cached processes; one process
 * carries two packages. open() starts the activity the way a caller does, waits for the scan's
 * summary text, and lays out the list so that rows exist for checkBox(). The accessibility service
 * is switched on or off through Settings.Secure. Its static state is released after each test, so
 * the stage starts at 0 in every test.
 */
package com.huawei.deepclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.battery.battery.MyAccessibilityService;
import com.battery.model.AppInfo2;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs a package under the given label through the shadow package manager. FLAG_SYSTEM
     * marks an app that the tests expect the scan to leave out.
     */
    private void install(String pkg, CharSequence label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        if (system) {
            info.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The first package names the process, and every package given goes into its package list, so
     * one process can carry several apps. IMPORTANCE_CACHED reports it as running in the
     * background.
     */
    private static ActivityManager.RunningAppProcessInfo process(String... packages) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(packages[0], 1000, packages);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        return info;
    }

    @Before
    public void runApps() {
        install("com.example.mail", "Mail", false);
        install("com.example.game", "Game", false);
        install("com.example.maps", "Maps", false);
        install("com.android.phone", "Phone", true);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        processes.add(process("com.example.mail"));
        processes.add(process("com.android.phone"));
        processes.add(process("com.example.game", "com.example.maps"));
        // This app's own process runs too; the expected list never includes it.
        processes.add(process(app.getPackageName()));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    @After
    public void endRun() {
        MyAccessibilityService.release();
    }

    private void setServiceEnabled(boolean on) {
        // These are the two Secure settings that accessibility checks read: the global switch, and
        // a colon-separated list of enabled components. An empty list leaves no service enabled.
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", on ? 1 : 0);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                on ? app.getPackageName() + "/com.battery.battery.MyAccessibilityService" : "");
    }

    /** Opens deep clean from a screen, as the boost dialog does, and waits for its list. */
    private CleanFragment open() throws InterruptedException {
        // DeepCleanActivity.start only records an intent here, so the activity is built from that
        // intent to receive whatever start puts in it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepCleanActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class, started).setup().get();
        CleanFragment fragment = (CleanFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.deep_clean_fragment_container);
        // Sleeps and drains the main looper up to 100 times, about a second, until the summary is
        // filled. After that it returns anyway and the asserts decide the outcome.
        for (int i = 0; i < 100 && fragment.summaryText.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.background_app_list);
        // RecyclerView creates row views only during layout, so an explicit 480×800 measure and
        // layout must come before getChildAt finds any rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return fragment;
    }

    private static List<String> labels(List apps) {
        List<String> labels = new ArrayList<String>();
        for (Object app : apps) {
            labels.add(((AppInfo2) app).label);
        }
        return labels;
    }

    private static CheckBox checkBox(CleanFragment fragment, int row) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.background_app_list);
        // The row index is the child index, which holds only while every row fits on screen, as
        // the three rows do at 800 px.
        return (CheckBox) list.getChildAt(row).findViewById(R.id.app_checkbox);
    }

    @Test
    public void cleaningForceStopsTheCheckedAppsThroughTheServiceAndShowsTheCompletion() throws Exception {
        setServiceEnabled(true);
        CleanFragment fragment = open();
        // Phone, a system app, and this app are left out; Game and Maps both come from the one
        // shared process.
        assertEquals("[Mail, Game, Maps]", labels(fragment.apps).toString());
        assertEquals("3 apps are taking up memory", fragment.summaryText.getText().toString());
        assertTrue(checkBox(fragment, 0).isChecked() && checkBox(fragment, 1).isChecked() && checkBox(fragment, 2).isChecked());

        // Unchecks Game, the second row, so the clean must skip it.
        checkBox(fragment, 1).performClick();
        fragment.getView().findViewById(R.id.btn_deep_clean).performClick();

        // With the service on, starting a clean moves its stage from 0 to 1.
        assertEquals(1, MyAccessibilityService.stage);
        // Mail's details screen opens first, Maps' last (reporting back); Game's never.
        // (The listener reuses one Intent, so the recorded copies all show the last package.)
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", first.getAction());
        Activity activity = fragment.getActivity();
        // The last app's screen is started for a result from the activity, so the return from it
        // ends the run.
        Intent last = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("package:com.example.maps", last.getDataString());
        // After one more recorded start is drained, the queue is empty, so no further details
        // screen was opened.
        shadowOf(app).getNextStartedActivity();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("[Game]", labels(fragment.unselectedApps).toString());

        // Returning RESULT_OK from the last screen finishes the clean. A second of looper time
        // lets the completion views fade in fully.
        shadowOf(activity).receiveResult(last, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.deep_clean_content).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.complete_clean_view).getVisibility());
        assertEquals(1f, fragment.getView().findViewById(R.id.complete_icon).getAlpha(), 0.01f);
        assertEquals(1f, fragment.handGuide.getAlpha(), 0.01f);
    }

    @Test
    public void theCompletionCircleRuns51FramesThenPausesASecond() throws Exception {
        setServiceEnabled(true);
        CleanFragment fragment = open();
        // Puts the fragment in its waiting state, so the result below counts as the return from
        // settings.
        CleanFragment.markWaitingForService(fragment);
        fragment.onActivityResult(2, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After two seconds the circle's counter is back at 0.
        assertEquals(0, fragment.scanTicks);
        // One tick by hand takes the counter from 0 to 1.
        fragment.scanTick.run();
        assertEquals(1, fragment.scanTicks);
        // At 51, the next tick resets the counter to 0, which ends one round of frames.
        fragment.scanTicks = 51;
        fragment.scanTick.run();
        assertEquals(0, fragment.scanTicks);
    }

    @Test
    public void withTheServiceOffCleanAsksToEnableItAndAsksAgainIfItIsStillOff() throws Exception {
        setServiceEnabled(false);
        CleanFragment fragment = open();
        // With the service off, cleaning shows the enable dialog instead of starting the service,
        // so the stage stays 0.
        fragment.getView().findViewById(R.id.btn_deep_clean).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, MyAccessibilityService.stage);
        dialog.findViewById(R.id.enable_now).performClick();
        assertFalse(dialog.isShowing());
        // "Enable now" closes the dialog and opens the system accessibility settings for a result.
        Intent settings = shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", settings.getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // By 600 ms the primary helper reports that it is showing while the settings screen is
        // open.
        assertTrue(fragment.primaryHelper.showing);

        // Coming back with the service still off opens a fresh dialog and hides the helper.
        shadowOf(fragment.getActivity()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        assertFalse(fragment.primaryHelper.showing);
        again.findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void nothingCheckedShowsAToastAndOpensNoSettings() throws Exception {
        setServiceEnabled(true);
        CleanFragment fragment = open();
        // All three rows start checked, so one click on each unchecks them all.
        for (int i = 0; i < 3; i++) {
            checkBox(fragment, i).performClick();
        }
        fragment.getView().findViewById(R.id.btn_deep_clean).performClick();
        assertEquals("Choose the apps to clean", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(app).getNextStartedActivity();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noBackgroundAppSaysThereIsNothingToClean() throws Exception {
        // An empty process list replaces the one set in @Before, leaving nothing to scan.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        CleanFragment fragment = open();
        assertEquals("No background app to clean", fragment.summaryText.getText().toString());
    }

    @Test
    public void turningTheScreenKeepsOneCleanScreen() {
        ActivityController<DeepCleanActivity> controller = Robolectric.buildActivity(DeepCleanActivity.class).setup();
        // recreate destroys and rebuilds the activity as a rotation does. A single child in the
        // container shows the restored fragment was not added a second time.
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.deep_clean_fragment_container)).getChildCount());
    }

    @Test
    public void anAppWithAStyledLabelIsListedByItsText() throws Exception {
        // Reinstalls Mail with a styled label. The listed label must still come out as the plain
        // text "Mail".
        install("com.example.mail", new SpannableString("Mail"), false);
        assertEquals("[Mail, Game, Maps]", labels(open().apps).toString());
    }
}
