/*
 * Covers the theme store from several sides: the tab host, the installed themes tab, applying and
 * uninstalling, the DIY button, the settings row that opens the store, and how the online list
 * treats feed entries. Theme apps are faked by registering a package and resolve infos for the
 * theme intents with Robolectric's package manager. Downloaded themes are faked by writing a
 * folder and a theme_config file under THEME_FILE_PATH, and that path is cleared after each test.
 * Tests that rely on background work use waitUntil, which steps the main looper and sleeps until
 * the condition holds.
 */
package com.huawei.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.huawei.launcher.Launcher;
import com.huawei.launcher.LauncherSetting;
import com.huawei.launcher.LauncherModel;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.store.beans.ThemeDataBeans;
import com.huawei.launcher.theme.store.config.ThemeConfigService;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    @Rule
    public LocalStore local = new LocalStore();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void clearThemes() {
        // THEME_FILE_PATH is shared across tests, so a leftover folder or theme_config would
        // change the next test's lists.
        FileUtil.deleteFolder(FileUtil.THEME_FILE_PATH);
    }

    /** A theme app answering the launcher-theme intent (and the ADW one, to be listed once only). */
    private void installThemeApp(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        // Installing the package makes it known to the package manager as well as resolvable
        // through the intents below.
        pm.installPackage(packageInfo);
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Theme";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = packageInfo.applicationInfo;
        pm.addResolveInfoForIntent(new Intent("com.huawei.launcher.themes"), info);
        // The same ResolveInfo answers both theme intents, so the installed list must merge the
        // two results into one entry.
        pm.addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), info);
    }

    /** Runs the main looper until the condition holds (AsyncTasks finish on their own threads). */
    static void waitUntil(java.util.function.BooleanSupplier condition) {
        // At most 100 rounds of 50 ms looper time plus 50 ms real sleep, then the final assertion
        // reports a condition that never came true.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    static ThemeInstalledView installedView(ThemeTabActivity store) {
        return (ThemeInstalledView) store.mThemeInstalledView;
    }

    static ListAdapter grid(View page) {
        return ((GridView) page.findViewById(R.id.grid_view)).getAdapter();
    }

    private static String name(ListAdapter adapter, int position) {
        return ((ThemeDataBeans) adapter.getItem(position)).mThemeName;
    }

    @Test
    public void theStoreOpensOnTheTabItIsAskedFor() {
        // The "WALLPAPER" extra asks the store to open on its wallpaper tab instead of the theme
        // tab.
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                KKStoreTabHostActivity.getThemeStoreIntent(app, "WALLPAPER")).setup().get();
        // The test waits for mTabHost to be set before reading the tabs.
        waitUntil(() -> store.mTabHost != null);
        ShadowTabHost tabs = shadowOf(store.getTabHost());
        assertEquals(ThemeTabActivity.class.getName(),
                shadowOf(tabs.getSpecByTag("THEME")).getContentAsIntent().getComponent().getClassName());
        assertEquals(WallpaperTabActivity.class.getName(),
                shadowOf(tabs.getSpecByTag("WALLPAPER")).getContentAsIntent().getComponent().getClassName());
        // The open tab and the checked radio button must both follow the tab that was asked for.
        assertEquals("WALLPAPER", store.getTabHost().getCurrentTabTag());
        assertTrue(((RadioButton) store.findViewById(R.id.wallpaper_tab)).isChecked());
    }

    @Test
    public void turningTheStoreKeepsItAndTheDIYScreenItOpensOutlivesIt() throws Exception {
        org.robolectric.android.controller.ActivityController<ThemeTabActivity> store =
                Robolectric.buildActivity(ThemeTabActivity.class).setup();
        // Recreating, as on a screen rotation, must not kill the process.
        store.recreate();
        assertFalse(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));

        store.get().findViewById(R.id.fab).performClick();
        // The floating button starts the DIY theme screen, which is read from the next started
        // intent.
        android.content.ComponentName diy = shadowOf(store.get()).getNextStartedActivity().getComponent();
        assertEquals(com.huawei.launcher.diytheme.act.DIYThemeActivity.class.getName(), diy.getClassName());
        store.pause().stop().destroy();
        // Destroying the store, unlike recreating it, kills the current process.
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        // the kill ends the store's own process, not the one the DIY screen runs in
        assertFalse(app.getPackageManager().getActivityInfo(diy, 0).processName
                .equals(app.getPackageManager().getActivityInfo(store.get().getComponentName(), 0).processName));
    }

    @Test
    public void theInstalledTabListsTheBuiltInThemesThenEachThemeAppOnce() {
        installThemeApp("com.example.bluetheme", "Blue Icons");
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        ListAdapter themes = grid(installedView(store));
        // Entry 0 is the built-in native theme and entry 1 the theme app, listed once although it
        // answers two intents.
        assertEquals(2, themes.getCount());
        assertEquals(app.getString(R.string.native_theme), name(themes, 0));
        assertEquals("Blue Icons", name(themes, 1));
    }

    @Test
    public void applyingAThemeTellsTheLauncherWhichStoresItAndMarksItApplied() {
        installThemeApp("com.example.bluetheme", "Blue Icons");
        // The launcher is set up first so that the broadcasts and model work applying a theme
        // starts can be handled.
        Robolectric.buildActivity(Launcher.class).setup();
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        ThemeInstalledView installed = installedView(store);

        // Position 1 is "Blue Icons", after the built-in theme at position 0.
        installed.applyTheme(1);
        // Two seconds on the main looper, then the worker looper, let the apply finish on both
        // threads before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(LauncherModel.getWorkerLooper()).idle();

        assertEquals("com.example.bluetheme", SettingData.getThemePackageName(app));
        assertTrue(((ThemeDataBeans) grid(installed).getItem(1)).mIsApply);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.huawei.launcher.ACTION_APPLY_THEME".equals(i.getAction())).findFirst().get();
        assertEquals("Blue Icons", sent.getStringExtra("EXTRA_THEME_NAME"));
    }

    /** The theme feed lists "com.huawei.launcher.blue"; its folder makes it a downloaded theme. */
    private static File downloadedBlueTheme() throws IOException {
        // The folder name matches the feed entry's English theme name, "blue", which is what the
        // installed list shows.
        File folder = new File(FileUtil.THEME_FILE_PATH + "blue");
        folder.mkdirs();
        new File(folder, "theme_back_icon.png").createNewFile();
        FileWriter config = new FileWriter(FileUtil.THEME_FILE_PATH + "theme_config");
        // A feed with a single entry; the URL is never fetched, since this theme is already on
        // disk.
        config.write("{\"config_version\":1,\"themes\":[{\"package_name\":\"com.huawei.launcher.blue\","
                + "\"theme_name_en\":\"blue\",\"theme_name_cn\":\"blue\",\"apk_url\":\"http://127.0.0.1/blue.zip\"}]}");
        config.close();
        return folder;
    }

    @Test
    public void uninstallingADownloadedThemeDeletesItsFolderAndTheListLosesIt() throws IOException {
        File blue = downloadedBlueTheme();
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        ThemeInstalledView installed = installedView(store);
        GridView gridView = (GridView) installed.findViewById(R.id.grid_view);
        // The downloaded theme comes right after the built-in one at position 0.
        assertEquals("blue", name(gridView.getAdapter(), 1));

        installed.onItemClick(gridView, null, 1, 1);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's choices are in a ListView, the first child of the dialog's content area.
        ListView items = (ListView) ((ViewGroup) menu.findViewById(R.id.md_content)).getChildAt(0);
        // A downloaded theme gets four choices; the fourth, at index 3, is uninstall.
        assertEquals(4, items.getAdapter().getCount());
        View uninstall = items.getAdapter().getView(3, null, items);
        items.performItemClick(uninstall, 3, 3);

        // Uninstalling removes the theme's folder, leaves only the built-in entry and broadcasts
        // that a theme was uninstalled.
        assertFalse(blue.exists());
        assertEquals(1, gridView.getAdapter().getCount());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> ThemeOnlineView.ACTION_UNINSTALLED_THEME.equals(i.getAction())));
    }

    @Test
    public void builtInThemesOfferNoUninstall() {
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        ThemeInstalledView installed = installedView(store);
        installed.onItemClick((GridView) installed.findViewById(R.id.grid_view), null, 0, 0);
        ListView items = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.md_content)).getChildAt(0);
        // The built-in theme's menu has three choices, one fewer than a downloaded theme's,
        // because uninstall is left out.
        assertEquals(3, items.getAdapter().getCount());
    }

    @Test
    public void theThemeRowInSettingsOpensTheStoreWhichListsTheServersThemes() throws IOException {
        local.newFolder("themes");
        // An empty blue.zip is enough for the served feed to list a theme named "blue".
        local.newFile("themes/blue.zip");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.startSettings();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The icon theme row in settings must start the store tab host, which then opens on its
        // "THEME" tab.
        setting.findPreference("pref_icon_theme").performClick(setting.getPreferenceScreen());
        Intent opened = shadowOf(setting).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), opened.getComponent().getClassName());
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, opened).setup().get();
        waitUntil(() -> store.mTabHost != null);
        assertEquals("THEME", store.getTabHost().getCurrentTabTag());

        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class,
                shadowOf(shadowOf(store.getTabHost()).getSpecByTag("THEME")).getContentAsIntent()).setup().get();
        // Switching to the online tab starts ThemeConfigService; Robolectric only records the
        // start, so the test takes that intent and runs the service itself.
        themes.gotoTab(0);
        Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(ThemeConfigService.class.getName())).findFirst().get();
        Robolectric.buildIntentService(ThemeConfigService.class, fetch).create().startCommand(0, 1);
        // Only one zip is served, so the online tab ends with exactly one entry.
        waitUntil(() -> grid(themes.mThemeOnlineView).getCount() == 1);
        assertEquals("blue", name(grid(themes.mThemeOnlineView), 0));
    }

    @Test
    public void aFeedEntryWithAShortPackageNameDoesNotEmptyTheOnlineTab() throws IOException {
        new File(FileUtil.THEME_FILE_PATH).mkdirs();
        FileWriter config = new FileWriter(FileUtil.THEME_FILE_PATH + "theme_config");
        // The first entry's package name, "short", is the short one; the second is a normal entry
        // named "blue".
        config.write("{\"config_version\":1,\"themes\":[{\"package_name\":\"short\",\"theme_name_en\":\"short\"},"
                + "{\"package_name\":\"com.huawei.launcher.blue\",\"theme_name_en\":\"blue\",\"theme_name_cn\":\"blue\"}]}");
        config.close();
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        store.gotoTab(0);
        // The short entry is left out while the rest of the feed is still listed, so the tab shows
        // one entry and not none.
        assertEquals(1, grid(store.mThemeOnlineView).getCount());
        assertEquals("blue", name(grid(store.mThemeOnlineView), 0));
    }
}
