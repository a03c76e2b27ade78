/*
 * Runs LauncherSetting under Robolectric, mostly by clicking its preferences, pressing buttons in
 * the dialog that opened last and draining the main looper. The tests then check stored settings,
 * toasts, started intents or the launcher's views. open() builds the settings activity through
 * setup, click() performs a preference click from the preference screen and runs what it posted,
 * and pressPositive() presses the positive button of the latest dialog. Several tests pair a
 * Launcher with the settings activity and build the second from the intent the first started. Two
 * tests whose result arrives later poll with short sleeps between looper drains.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.huawei.launcher.gesture.AppChooserActivity;
import com.huawei.launcher.importdb.ImportDesktopDb;
import com.huawei.launcher.importdb.NativeDesktopDb;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    private static LauncherSetting open() {
        return Robolectric.buildActivity(LauncherSetting.class).setup().get();
    }

    /** Clicks a preference as its row would, then runs what it posted. */
    private static void click(LauncherSetting setting, String key) {
        Preference preference = setting.findPreference(key);
        // Passing the preference screen lets a PreferenceScreen open its own dialog, which
        // eachSubScreenOpens relies on.
        preference.performClick(setting.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressPositive() {
        // md_positive is the dialog's confirm button; the looper drain lets any work the button
        // posts finish before the test checks the results.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsOpenFromTheHomeScreen() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Under Robolectric startSettings only records the started intent, so the settings
        // activity is built from that intent by hand.
        launcher.startSettings();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), started.getComponent().getClassName());
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
        assertNotNull(setting.findPreference("pref_desktop_icon_scale"));
    }

    @Test
    public void desktopGridChosenInTheSettingsShowsOnTheHomeScreenWithoutARestart() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        launcher.startSettings();
        // The launcher is paused while the settings are open and resumed afterwards, so the new
        // grid must be applied on resume and not by restarting the activity.
        controller.pause();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // In the grid dialog, picker1 sets the rows to 6 and picker2 sets the columns to 5; these
        // are read back below as countY and countX.
        click(setting, "pref_desktop_grid_size");
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker2)).setValue(5);
        pressPositive();
        controller.resume();
        // Three rounds let loader work on the worker looper and binds on the main looper pass back
        // and forth until both loopers are empty.
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }

        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        assertEquals(6, page.getCountY());
        assertEquals(5, page.getCountX());
    }

    @Test
    public void eachSubScreenOpens() {
        LauncherSetting setting = open();
        // Each key names a nested PreferenceScreen, whose click shows a dialog of its own.
        for (String key : new String[] {"pref_common", "pref_desktop", "pref_dock", "pref_folder", "pref_theme",
                "pref_gesture", "pref_more", "pref_about"}) {
            PreferenceScreen screen = (PreferenceScreen) setting.findPreference(key);
            click(setting, key);
            Dialog dialog = screen.getDialog();
            assertTrue(key, dialog != null && dialog.isShowing());
            // Dismissed before the next key, so each dialog is shown and closed on its own.
            dialog.dismiss();
        }
    }

    @Test
    public void iconScaleDialogStoresTheScale() {
        LauncherSetting setting = open();
        click(setting, "pref_desktop_icon_scale");
        SeekBar bar = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.drawerIconSizeseekBar);
        bar.setProgress(bar.getMax()); // 140%
        pressPositive();
        // The slider's maximum stores the scale as the fraction 1.4, while the summary shows it as
        // a percentage.
        assertEquals(1.4f, SettingData.getDesktopIconScale(setting), 0.001f);
        assertEquals("140%", setting.findPreference("pref_desktop_icon_scale").getSummary().toString());
    }

    @Test
    public void lockDesktopIsStored() {
        LauncherSetting setting = open();
        // One click on the unset switch turns locking on and stores it.
        click(setting, "pref_desktop_lock_desktop");
        assertTrue(SettingData.getDesktopLockDesktop(setting));
    }

    @Test
    public void restoreDefaultsAsksThenRemovesTheSettings() {
        LauncherSetting setting = open();
        // Sets a value that differs from the default so that its removal can be seen.
        PreferenceManager.getDefaultSharedPreferences(setting).edit().putBoolean("pref_desktop_hide_icon_label", true).commit();
        click(setting, "pref_restore_defaults");
        assertTrue(SettingData.getDesktopHideIconLabel(setting)); // nothing before confirm
        pressPositive();
        // Confirming removes the stored value, so the getter now returns false.
        assertFalse(SettingData.getDesktopHideIconLabel(setting));
    }

    @Test
    public void exitBroadcastsAndCloses() {
        LauncherSetting setting = open();
        click(setting, "pref_exit_launcher");
        assertTrue(setting.isFinishing());
        boolean sent = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Any broadcast with the exit action passes, whatever else was sent and in whatever
            // order.
            sent |= "com.huawei.launcher.broadcast.action_exit_launcher".equals(intent.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void backupAndRestore() throws Exception {
        LauncherSetting setting = open();
        SettingData.setDesktopIconScale(setting, 0.8f);
        click(setting, "pref_backup");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The backup name is typed into the EditText that is the first child of the dialog's
        // content frame.
        EditText name = (EditText) ((android.widget.FrameLayout) dialog.findViewById(R.id.md_content)).getChildAt(0);
        name.setText("mine");
        pressPositive();
        // The backup is a folder named after the entry under the base backup path, and it holds a
        // shared_prefs folder.
        assertTrue(new File(FileUtil.getBaseBackupPath(), "mine/shared_prefs").isDirectory());

        SettingData.setDesktopIconScale(setting, 1.2f);
        // The scale is changed to 1.2 before restoring, so finding 0.8 in the file shows that the
        // backup's values were written back.
        LauncherSetting.restoreBackup(setting, "mine");
        File prefs = new File(setting.getApplicationInfo().dataDir, "shared_prefs/"
                + setting.getPackageName() + "_preferences.xml");
        // Reads the default preferences XML from disk, so the check is on the file the restore
        // wrote.
        String text = new String(java.nio.file.Files.readAllBytes(prefs.toPath()), "UTF-8");
        assertTrue(text, text.contains("name=\"pref_desktop_icon_scale\" value=\"0.8\""));
    }

    @Test
    public void restoreWithoutBackupSaysSo() {
        LauncherSetting setting = open();
        // Deleting the whole backup folder leaves nothing to restore.
        FileUtil.deleteFolder(FileUtil.getBaseBackupPath());
        click(setting, "pref_restore");
        assertEquals(setting.getString(R.string.pref_restore_none), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importCopiesTheOtherLaunchersDesktop() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the other launcher's provider under its own authority so that it is found as
        // importable.
        Robolectric.setupContentProvider(com.android.launcher2.LauncherProvider.class, "com.android.launcher2.settings");
        List<ImportDesktopDb> found = LauncherSetting.findImportableLaunchers(context);
        assertEquals(1, found.size());
        assertTrue(found.get(0) instanceof NativeDesktopDb);

        // The found entry imports itself into this launcher's favorites and reports success.
        assertTrue(found.get(0).doImport(context, found.get(0)));
        Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "title=?",
                new String[] {"Settings"}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("screen"))); // desktop pages move up by one
        c.close();
        Cursor screens = context.getContentResolver().query(LauncherSettings.WorkspaceScreens.CONTENT_URI, null, null, null, null);
        assertEquals(1, screens.getCount()); // the other launcher's page
        screens.close();
    }

    @Test
    public void importWithNoOtherLauncherSaysSo() {
        LauncherSetting setting = open();
        // No other launcher's provider is registered in this test, so the search finds nothing to
        // import.
        click(setting, "pref_import_desktop");
        assertEquals(setting.getString(R.string.pref_import_none), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImportThatCannotReadTheOtherLauncherSaysItFailed() throws InterruptedException {
        // Every query to this provider throws, so the other launcher shows up in the list but
        // cannot be read.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("com.android.launcher2.settings",
                new android.content.ContentProvider() { // the other launcher refuses to be read
                    public boolean onCreate() { return true; }
                    public Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
                        throw new SecurityException("no permission");
                    }
                    public String getType(android.net.Uri uri) { return null; }
                    public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
                    public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
                    public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
                });
        LauncherSetting setting = open();
        click(setting, "pref_import_desktop");
        ((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.md_content)).getChildAt(0)).performItemClick(null, 0, 0);
        // With the first launcher picked from the list, confirming starts the import and shows a
        // progress dialog.
        pressPositive();
        org.robolectric.shadows.ShadowProgressDialog progress = shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog());
        // Polls up to 100 times at 50 ms, about five seconds, while the progress message still
        // reads processing. Each round drains the main looper so the result can replace that
        // message.
        for (int i = 0; i < 100 && progress.getMessage().toString().equals(setting.getString(R.string.processing)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(setting.getString(R.string.import_failed), progress.getMessage().toString());
    }

    @Test
    public void primeFeatureStaysLockedForAnUnpaidUser() {
        LauncherSetting setting = open();
        // Without a purchase the click is refused, so the switch stays unchecked and its key stays
        // false.
        click(setting, "pref_destop_enable_infinite_scrolling");
        assertFalse(setting.pref_destop_enable_infinite_scrolling.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("pref_destop_enable_infinite_scrolling", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the Prime offer
    }

    @Test
    public void primeIconPurchaseFailsWithTheBillingStandIn() {
        LauncherSetting setting = open();
        // Starting a purchase of the prime key as an in-app item ends in a failure toast once the
        // main looper runs.
        setting.mBillingManager.startPurchase("ss_launcher_prime_key", "inapp");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Purchase failed"));
    }

    @Test
    public void notificationToolbarSwitchStartsAndStopsTheService() {
        LauncherSetting setting = open();
        // Turning the switch on starts the toolbar service with operation 100 and stores the
        // setting, and turning it off starts it again with 101. The default of 0 in getIntExtra
        // makes a missing extra fail both checks.
        click(setting, "pref_enable_notification_toolbar");
        Intent on = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR", on.getAction());
        assertEquals(100, on.getIntExtra("extra_tools_notify_operation", 0));
        assertTrue(SettingData.getCommonEnableNotificationToolbar(setting));
        click(setting, "pref_enable_notification_toolbar");
        Intent off = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(101, off.getIntExtra("extra_tools_notify_operation", 0));
    }

    @Test
    public void gestureSummaryShowsTheChosenApp() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored value is a semicolon-separated app entry whose label is Settings.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_guesture_swipe_down_string", "com.android.settings;com.android.settings.Settings;Settings;").commit();
        Preference preference = new Preference(context);
        String[] entries = context.getResources().getStringArray(R.array.pref_guesture_action_entries);
        // Action index 6 takes the summary from the stored app entry, while index 1 below uses the
        // matching text from the entries array.
        LauncherSetting.setGuestureSummary(context, 6, "pref_guesture_swipe_down_string", preference, entries);
        assertEquals("Settings", preference.getSummary().toString());
        LauncherSetting.setGuestureSummary(context, 1, "pref_guesture_swipe_down_string", preference, entries);
        assertEquals(entries[1], preference.getSummary().toString());
    }

    @Test
    public void theMainScreenShowsTheAppChosenForSwipeDown() {
        Context context = RuntimeEnvironment.getApplication();
        // Installs the app that the chooser list must offer.
        TestApps.install("com.example.notes", "Notes");
        SettingData.setIsFirstRunWelcome(context, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Opens the settings from the overview panel's button, not through startSettings, so this
        // path is covered as well.
        launcher.mWorkspace.enterOverviewMode();
        launcher.mOverviewPanel.findViewById(R.id.overview_settings).performClick();
        ActivityController<LauncherSetting> controller =
                Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity()).setup();
        click(controller.get(), "pref_guesture_swipe_down");
        // The settings activity is paused while the chooser runs and resumed after the choice, so
        // the summary checked below must be refreshed on resume.
        controller.pause();

        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        ListView apps = (ListView) chooser.findViewById(R.id.apps_list);
        int position = 0;
        // Scans for the Notes row, since the list holds other apps as well.
        while (!"Notes".equals(String.valueOf(((AppInfo) apps.getItemAtPosition(position)).title))) {
            position++;
        }
        // Clicking the row is how the chooser hands back the choice.
        apps.performItemClick(null, position, apps.getItemIdAtPosition(position));

        controller.resume();
        assertEquals("Notes", controller.get().findPreference("pref_guesture_swipe_down").getSummary().toString());
    }

    @Test
    public void theThemeRowShowsTheAppliedThemeAppsIcon() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo theme = new PackageInfo();
        theme.packageName = "com.example.bluetheme";
        theme.applicationInfo = new ApplicationInfo();
        theme.applicationInfo.packageName = theme.packageName;
        // Installs a theme package with a known icon drawable and makes it the applied theme
        // before the settings open.
        shadowOf(context.getPackageManager()).installPackage(theme);
        Drawable icon = new ColorDrawable(Color.BLUE);
        shadowOf(context.getPackageManager()).setApplicationIcon(theme.packageName, icon);
        SettingData.setThemePackageName(context, theme.packageName);
        LauncherSetting setting = open();
        Thread.sleep(200); // the icon is looked up while the theme screen is still closed
        shadowOf(Looper.getMainLooper()).idle();

        click(setting, "pref_theme");
        // android.R.id.list is the list inside the dialog of the theme sub-screen.
        ListView rows = (ListView) ((PreferenceScreen) setting.findPreference("pref_theme")).getDialog().findViewById(android.R.id.list);
        ViewGroup frame = null;
        // Polls up to 50 times at 50 ms, draining the main looper each time, until the widget
        // frame of the first row holds a view.
        for (int i = 0; i < 50 && (frame == null || frame.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            frame = (ViewGroup) rows.getChildAt(0).findViewById(android.R.id.widget_frame);
        }
        // assertSame checks that it is the very drawable given to the package manager, not merely
        // an equal one.
        assertSame(icon, ((ImageView) frame.getChildAt(0)).getDrawable());
    }

    @Test
    public void cancellingAListDialogKeepsTheValue() {
        LauncherSetting setting = open();
        ListPreference style = (ListPreference) setting.findPreference("pref_folder_preview_style");
        click(setting, "pref_folder_preview_style");
        ((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.md_content)).getChildAt(0)).performItemClick(null, 1, 1);
        // After the second entry is picked, its value "1" is stored once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", style.getValue());
        // Reset by hand so that the cancel below has a known value to keep.
        style.setValue("0");

        click(setting, "pref_folder_preview_style");
        // md_negative cancels the dialog, so the value set before it is kept.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", style.getValue());
    }
}
