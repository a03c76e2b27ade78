/*
 * Runs the launcher activity under Robolectric against a fake package manager holding three apps.
 * The tests check what the home screen and dock show, how icon taps are counted, and how
 * broadcasts, stored settings and a settings import change the launcher. Every test builds its
 * launcher through start() or the same idle loop, because loading runs on the model's worker
 * looper and is only done once that looper and the main looper are drained. Settings are seeded
 * through SettingData or the default shared preferences, before or after start depending on
 * whether the launcher reads them at creation or on a later event.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.ad.AdAppRecommendActivity;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.store.KKStoreTabHostActivity;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The application context; settings written through it are read by activities built later in
     * the same test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Registers an app, and when a category is given also makes it resolve for that role's intent
     * so the launcher can find it, such as the dock's dialer.
     */
    private void install(String pkg, String label, String category) {
        ResolveInfo info = TestApps.install(pkg, label);
        if (category != null) {
            // ACTION_DIAL is treated as an action rather than a category, so the phone resolves
            // for a plain dial intent; any other value becomes a category on a MAIN intent.
            Intent role = Intent.ACTION_DIAL.equals(category) ? new Intent(Intent.ACTION_DIAL) : new Intent(Intent.ACTION_MAIN).addCategory(category);
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(role, info);
        }
    }

    @Before
    public void installApps() {
        // Phone gets the dial role so it lands in the dock; Notes and Clock have no role and are
        // expected on the first desktop page.
        install("com.example.phone", "Phone", Intent.ACTION_DIAL);
        install("com.example.notes", "Notes", null);
        install("com.example.clock", "Clock", null);
    }

    private static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Each round drains the worker looper and then the main looper, so work that one posts to
        // the other gets run; three rounds cover results that bounce back and forth more than
        // once, where a single round would leave the model half loaded.
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launcher;
    }

    private static ArrayList<String> labels(ViewGroup container) {
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Children without an ItemInfo tag are skipped; String.valueOf turns a null title into
            // the text "null" rather than throwing.
            if (child.getTag() instanceof ItemInfo) {
                labels.add(String.valueOf(((ItemInfo) child.getTag()).title));
            }
        }
        return labels;
    }

    @Test
    public void theHomeScreenShowsTheInstalledAppsOnItsPageAndTheDialerInTheDock() {
        Launcher launcher = start();

        CellLayout page = launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getScreenIdForPageIndex(0));
        ArrayList<String> desktop = labels(page.getShortcutsAndWidgets());
        assertTrue(desktop.toString(), desktop.containsAll(java.util.Arrays.asList("Clock", "Notes")));
        assertEquals(java.util.Arrays.asList("Phone"), labels(launcher.getHotseat().getCurLayout().getShortcutsAndWidgets()));
        // Every loaded workspace item is either on page 0 or is the one dock icon: with only Clock
        // and Notes on the page, 2 + 1 = 3 items.
        assertEquals(labels(page.getShortcutsAndWidgets()).size() + 1, LauncherModel.sBgWorkspaceItems.size());
    }

    @Test
    public void tappingAnIconStartsItsAppAndCountsTheStart() {
        Launcher launcher = start();
        View phone = launcher.getHotseat().getCurLayout().getShortcutsAndWidgets().getChildAt(0);

        // Two taps on the same icon: the day's open count must reach 2 while the count of distinct
        // apps opened stays 1.
        phone.performClick();
        phone.performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.phone", "com.example.phone.Main"), started.getComponent());
        assertEquals(2, SettingData.getGaOnedayOpenappTimes(launcher));
        assertEquals(1, SettingData.getGaOnedayOpenappNum(launcher));
    }

    @Test
    public void theSoundIconShowsInSilentModeAndTheLocaleIsSavedForTheNextStart() throws Exception {
        Launcher launcher = start();
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);

        // The change broadcast is sent by hand and the main looper idled so the launcher's
        // receiver runs before the check.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        launcher.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.statusBarSoundImage.getVisibility());

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        launcher.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launcher.statusBarSoundImage.getVisibility());

        Thread.sleep(200); // Launcher$10 writes on its own thread
        // A nonempty preferences file shows the locale was written for the next start.
        assertTrue(launcher.getFileStreamPath("launcher.preferences").length() > 0);
    }

    @Test
    public void theGuideAskedForInSettingsPlaysWhenTheHomeScreenShows() {
        // Set before start so the launcher sees the request while it creates its views.
        SettingData.setIsShowTeachingView(app, true);
        Launcher launcher = start();
        assertTrue(Launcher.isShowTeachingView);
        assertEquals(View.VISIBLE, launcher.mTeachView.getVisibility());
        // Removing the view clears the stored request, so the guide plays only once.
        launcher.removeTeachingView();
        assertEquals(false, SettingData.getIsShowTeachingView(launcher));
    }

    @Test
    public void screenOffRelocksTheDesktopAndNightModeAndTheEyeProtectionFollowTheirSettings() {
        Launcher launcher = start();
        // The lock is enabled and the desktop is currently unlocked, so screen off has something
        // to relock; eye protection with a timer should react to the next time tick.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_desktop_lock_desktop", true).putBoolean("desktop_unlock_desktop", true)
                .putBoolean("pref_eye_protection", true).putBoolean("pref_protection_timeing", true).commit();
        SettingData.setNightModeSchedule(app, app.getString(com.huaweilauncher.nova3e.launchemfortheme.R.string.night_mode_schedule_always));
        // Pretends a lock dialog is open so the screen-off handler must reset the flag.
        launcher.isAlreadyOpenLockDialog[0] = true;

        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, launcher.mUserPresent);
        assertEquals(false, launcher.isAlreadyOpenLockDialog[0]);
        // Screen off clears the unlock, so the desktop is locked again; the default of true makes
        // the check fail if the key is absent.
        assertEquals(false, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean("desktop_unlock_desktop", true));
        assertTrue(SettingData.getNightModeEnable(app));

        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // Either field being set shows the tick started the eye protection.
        assertTrue(launcher.mManager != null || launcher.mEyeViewToast != null);

        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.mUserPresent);
    }

    @Test
    public void aSettingChangedWhileAwayShowsWhenTheHomeScreenComesBack() {
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).setup();
        // Same drain as start(), kept inline because the controller is needed to pause and resume.
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Launcher launcher = controller.get();
        controller.pause();
        // Changed while paused, so only the resume path can pick it up.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_desktop_hide_icon_label", true).commit();
        controller.resume();
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }

        ViewGroup dock = launcher.getHotseat().getCurLayout().getShortcutsAndWidgets();
        assertEquals(1, dock.getChildCount());
        BubbleTextView phone = (BubbleTextView) dock.getChildAt(0);
        assertEquals("Phone", phone.getText().toString());
        // Hidden labels keep their text but draw it in a fully transparent colour, so alpha 0 is
        // expected.
        assertEquals(0, android.graphics.Color.alpha(phone.getCurrentTextColor()));
    }

    @Test
    public void theFirstRunDesktopHoldsTheOwnShortcutsThatOpenTheDrawerTheThemeStoreAndTheAppPicks() {
        // Marks the welcome as done, so the launcher skips the terms screen and builds its
        // first-run desktop.
        SettingData.setIsFirstRunWelcome(app, false);
        Launcher launcher = start();
        ViewGroup page = launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getScreenIdForPageIndex(0)).getShortcutsAndWidgets();
        assertEquals(java.util.Arrays.asList("All apps", "Theme", "App Picks"), labels(page).subList(0, 3));

        page.getChildAt(0).performClick();
        // The first shortcut switches to the apps drawer state instead of starting an activity.
        assertEquals(Launcher$State.APPS_CUSTOMIZE, launcher.mState);
        // Returns to the workspace so the next shortcut's click reaches the desktop page.
        launcher.showWorkspace(false);
        page.getChildAt(1).performClick();
        assertEquals(KKStoreTabHostActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        page.getChildAt(2).performClick();
        assertEquals(AdAppRecommendActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstStartAfterAnImportPutsTheAllAppsShortcutOnTheDesktopOnce() {
        SettingData.setIsFirstRunWelcome(app, false);
        start();
        Robolectric.setupContentProvider(com.android.launcher2.LauncherProvider.class, "com.android.launcher2.settings");
        // Runs each AsyncTask on the calling thread, so the import finishes before the dialogs are
        // clicked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LauncherSetting.showImportDialog(Robolectric.buildActivity(LauncherSetting.class).setup().get(), false);
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.md_content)).getChildAt(0);
        // Picks the first entry in the import list.
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick(); // the import's warning
        shadowOf(Looper.getMainLooper()).idle();

        // Two starts after one import must both find exactly one all-apps shortcut, so the second
        // start does not add another.
        for (int run = 0; run < 2; run++) {
            Launcher launcher = start();
            int buttons = 0;
            for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
                buttons += item instanceof ShortcutInfo && launcher.isAllAppsShortcutRank((ShortcutInfo) item) ? 1 : 0;
            }
            assertEquals(1, buttons);
        }
    }
}
