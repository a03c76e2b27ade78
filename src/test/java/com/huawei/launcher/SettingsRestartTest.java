/*
 * Drives the settings screen under Robolectric and checks what its preferences lead to: restart
 * and a confirmed restore end the process, the default-home call disables the HomeReset component
 * and starts a home intent, the badge apps screen saves and reloads chosen apps, and one back
 * press on the recommend view sends one close broadcast. Preferences are pressed through click,
 * which then idles the main looper so dialogs and posted work exist before the asserts. The badge
 * tests open the settings from a running Launcher's overview, after its model has had its loading
 * rounds.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.launcher.hide.ChoseNotificationAppActivity;
import com.huawei.launcher.notificationbadge.DefaultBadgeAppsActivity;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.setting.sub.HomeReset;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** The settings that restart the launcher, the home chooser, the badge apps, the recommend view. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRestartTest {
    /**
     * The Robolectric application; its shadow records the started activities and sent broadcasts
     * that the asserts read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume with no intent, so the screen opens as if started
     * directly and not from the overview.
     */
    private static LauncherSetting open() {
        return Robolectric.buildActivity(LauncherSetting.class).setup().get();
    }

    /**
     * Presses the preference with this key as its screen would; an unknown key makes
     * findPreference return null and the call fail. Idling the main looper afterwards lets work
     * the click posts, such as dialogs or a restart, run before the caller asserts.
     */
    private static void click(LauncherSetting setting, String key) {
        setting.findPreference(key).performClick(setting.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ShadowProcess records a kill request instead of ending the test run, so wasKilled on the own
     * pid shows the preference asked to end the process.
     */
    @Test
    public void restartEndsTheProcessSoTheLauncherStartsAgain() {
        click(open(), "pref_restart_launcher");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void restoringABackupRestartsTheLauncher() {
        LauncherSetting setting = open();
        // Creates a backup folder named mine holding shared_prefs under the backup base path;
        // mkdirs returns false if it already exists, which fails the assert. The restore list then
        // has this backup at position 0.
        assertTrue(new File(FileUtil.getBaseBackupPath(), "mine/shared_prefs").mkdirs());
        click(setting, "pref_restore");
        // The dialog keeps its list as the first child of the md_content frame; the cast fails if
        // something else is there.
        ListView list = (ListView) ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(R.id.md_content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        assertFalse(ShadowProcess.wasKilled(Process.myPid())); // asks first
        // Only the positive button of the confirm dialog that follows the pick ends the process.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void turningOffTheDefaultHomeShowsTheHomeChooserThroughHomeReset() {
        // Called statically with the application, so the started home intent is read from the
        // application's shadow, not from an activity's.
        LauncherSetting.makeDefaultLauncherPre(app);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The HomeReset component's disabled state is read back from the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, HomeReset.class)));
    }

    /** Starts the Launcher, lets it load its apps, and opens the settings from its overview. */
    private LauncherSetting openFromTheOverview() {
        // Marks the first-run welcome as done before the Launcher is built, as the other Launcher
        // tests do.
        SettingData.setIsFirstRunWelcome(app, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Three rounds of the model's worker looper and then the main looper let loading steps
        // that pass work between the two threads finish; a single round can leave later steps
        // queued.
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        launcher.mWorkspace.enterOverviewMode();
        launcher.mOverviewPanel.findViewById(R.id.overview_settings).performClick();
        // The overview button only records an intent on the Launcher's shadow, so LauncherSetting
        // is built from that recorded intent and gets whatever extras it carries.
        return Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aBadgeAppChosenIsSavedAndShownCheckedWhenReopened() {
        // Makes the phone app also resolve ACTION_DIAL; the badge screen then lists it as its
        // first row, which firstBox reads.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), TestApps.install("com.example.phone", "Phone"));
        LauncherSetting setting = openFromTheOverview();
        click(setting, "pref_badge_apps");
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(DefaultBadgeAppsActivity.class.getName(), intent.getComponent().getClassName());

        DefaultBadgeAppsActivity badges = Robolectric.buildActivity(DefaultBadgeAppsActivity.class, intent).setup().get();
        CheckBox box = firstBox(badges);
        // Toggling the box writes the badge list at once; each saved package name is followed by a
        // semicolon.
        box.setChecked(!box.isChecked());
        assertEquals("com.example.phone;", SettingData.getShowBadgeApps(badges));

        // A fresh activity built from the same intent reads the saved list back, so its first box
        // starts checked.
        CheckBox again = firstBox(Robolectric.buildActivity(DefaultBadgeAppsActivity.class, intent).setup().get());
        assertTrue(again.isChecked());
        again.setChecked(false); // the last one unchecked leaves none
        // Read through the first activity's context; both activities share the same preferences,
        // so the change made in the second one shows here, and clearing the last box leaves an
        // empty string.
        assertEquals("", SettingData.getShowBadgeApps(badges));
        assertFalse(firstBox(Robolectric.buildActivity(DefaultBadgeAppsActivity.class, intent).setup().get()).isChecked());
    }

    @Test
    public void theBadgeScreensMailRowOpensTheChooserAndShowsTheChoiceWhenItComesBack() {
        TestApps.install("com.example.mail", "Mail");
        LauncherSetting setting = openFromTheOverview();
        click(setting, "pref_badge_apps");
        ActivityController<DefaultBadgeAppsActivity> badges =
                Robolectric.buildActivity(DefaultBadgeAppsActivity.class, shadowOf(setting).getNextStartedActivity()).setup();
        View mailRow = badges.get().findViewById(R.id.badge_mail_row);
        mailRow.performClick();
        // Pausing here and resuming after the chooser acts as leaving and coming back, which is
        // when the mail row's label is checked.
        badges.pause();

        Intent intent = shadowOf(badges.get()).getNextStartedActivity();
        ChoseNotificationAppActivity chooser = Robolectric.buildActivity(ChoseNotificationAppActivity.class, intent).setup().get();
        ListView rows = (ListView) chooser.findViewById(R.id.appList);
        // Views are not laid out by themselves here, so measure and a 480 by 800 layout make the
        // list create its row views before getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        int position = 0;
        // Each row's tag is an AppInfo; the loop steps through rows until one is titled Mail and
        // throws once it runs past the laid-out rows without one.
        while (!"Mail".equals(String.valueOf(((AppInfo) rows.getChildAt(position).getTag()).title))) {
            position++;
        }
        rows.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        chooser.findViewById(R.id.done).performClick();

        badges.resume();
        // The expected text is the badge_mail_app_text format string filled with Mail.
        assertEquals(badges.get().getString(R.string.badge_mail_app_text, "Mail"),
                ((TextView) mailRow.findViewById(R.id.tv_app_name)).getText().toString());
    }

    /**
     * Lays the RecyclerView out at 480 by 800 so it binds its rows, then returns the box of the
     * first row; an empty list makes getChildAt return null and the call fail.
     */
    private static CheckBox firstBox(DefaultBadgeAppsActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.badge_app_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return (CheckBox) list.getChildAt(0).findViewById(R.id.cb_badge_app);
    }

    @Test
    public void backOnTheRecommendViewBroadcastsItsCloseAction() {
        NewRecommendView view = new NewRecommendView(app);
        // A down and an up are both sent, as a real back press is; exactly one close broadcast
        // must come out, not one per event.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.huawei.launcher.ACTION_CLOSE_NEW_RECOMMEND".equals(i.getAction())).count());
    }
}
