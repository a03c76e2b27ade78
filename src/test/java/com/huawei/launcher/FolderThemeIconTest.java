/*
 * Checks how themes change the icons the launcher draws, by reading the centre pixel of an icon on
 * the desktop's first page. Each test writes theme files under FileUtil.THEME_FILE_PATH or fakes a
 * theme app's resources, sets the SettingData theme fields, then builds the Launcher and runs idle
 * so both loopers finish loading before any pixel is read. clearThemes deletes the theme folder
 * after each test so files from one test don't reach the next. Native graphics mode lets bitmaps
 * really hold and return the painted colours, which every colour assertion here depends on.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.util.Xml;
import android.view.ViewGroup;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.IconThemeApplyActivity;
import com.huawei.launcher.theme.store.LocalStore;
import com.huawei.launcher.theme.store.ThemeInstalledView;
import com.huawei.launcher.theme.store.ThemeTabActivity;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderThemeIconTest {
    @Rule
    public LocalStore local = new LocalStore();
    /**
     * The Robolectric application, used as the context for SettingData, IconCache and the package
     * manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void clearThemes() {
        FileUtil.deleteFolder(FileUtil.THEME_FILE_PATH);
    }

    /**
     * Writes an 8x8 PNG filled with one colour; the parent folders are created first because
     * FileOutputStream cannot create a file in a missing directory.
     */
    private static void png(String path, int color) throws IOException {
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Three rounds, each draining the worker looper and then letting one second of main-looper
     * time pass, so work each looper posts to the other during a round, including delayed posts,
     * still runs in a later round.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The centre colour of the icon with the title on the desktop's first page. */
    private static int iconCentre(Launcher launcher, String title) {
        // Only the page at index 0 is searched, after turning that index into its screen id; a
        // title found on no item there ends in the AssertionError below.
        ViewGroup icons = launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getScreenIdForPageIndex(0)).getShortcutsAndWidgets();
        for (int i = 0; i < icons.getChildCount(); i++) {
            ItemInfo item = (ItemInfo) icons.getChildAt(i).getTag();
            if (title.equals(String.valueOf(item.title))) {
                // A matching item must be a ShortcutInfo, otherwise the cast throws; the icon is
                // read from the item, not from its view.
                return centre(((ShortcutInfo) item).getIcon(null));
            }
        }
        throw new AssertionError(title + " is not on the desktop");
    }

    private static int centre(Bitmap icon) {
        // Integer halves of width and height, e.g. (24, 24) for a 48-pixel icon, so a decoration
        // only has to colour the middle to be seen.
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void aDownloadedThemeFramesTheDesktopIconsAndTheDefaultThemeRestoresThem() throws IOException {
        // Notes must be installed so the desktop has an icon with that title for iconCentre to
        // find.
        TestApps.install("com.example.notes", "Notes");
        // the store's "blue" theme, downloaded: its decoration is a blue back and a mask hiding the whole app icon
        png(FileUtil.THEME_FILE_PATH + "blue/theme_back_icon.png", Color.BLUE);
        png(FileUtil.THEME_FILE_PATH + "blue/theme_mask_icon.png", Color.TRANSPARENT);
        // theme_config lists one downloadable theme whose theme_name_en, "blue", matches the
        // folder the two PNGs were written into, and applyTheme(1) below is expected to pick it.
        FileWriter config = new FileWriter(FileUtil.THEME_FILE_PATH + "theme_config");
        config.write("{\"config_version\":1,\"themes\":[{\"package_name\":\"com.huawei.launcher.blue\","
                + "\"theme_name_en\":\"blue\",\"theme_name_cn\":\"blue\",\"apk_url\":\"http://127.0.0.1/blue.zip\"}]}");
        config.close();
        // Set before the Launcher is built, as in every test here that reads desktop icons.
        SettingData.setIsFirstRunWelcome(app, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        // Notes' unthemed colour, kept so the default theme can be checked to bring back exactly
        // this pixel.
        int own = iconCentre(launcher, "Notes");
        assertNotEquals(Color.BLUE, own);

        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        // The installed-themes view is read from a private field by reflection, so renaming
        // mThemeInstalledView breaks this test.
        ThemeInstalledView installed = ReflectionHelpers.getField(store, "mThemeInstalledView");
        installed.applyTheme(1);
        idle();
        // Applying saves the theme's folder name as the theme file name, and the running
        // launcher's Notes icon turns blue without a new Launcher being built.
        assertEquals("blue", SettingData.getThemeFileName(app));
        assertEquals(Color.BLUE, iconCentre(launcher, "Notes"));

        installed.applyTheme(0); // the built-in default theme
        idle();
        // The default theme is recorded with the package name "native", and the icon returns to
        // its recorded colour.
        assertEquals("native", SettingData.getThemePackageName(app));
        assertEquals(own, iconCentre(launcher, "Notes"));
    }

    @Test
    public void aDIYThemeGivesTheLaunchersOwnItemsItsIconFilesOnlyWhileItIsApplied() throws IOException {
        // A red desktop_theme.png in the DIY_0 folder, which this test expects to become the icon
        // of the launcher's own themes item.
        png(FileUtil.THEME_FILE_PATH + "DIY_0/desktop_theme.png", Color.RED);
        // An intent whose data uses the launcher's own URI scheme; IconCache is asked for this
        // intent's icon below.
        Intent themes = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Launcher.URI_SCHEMA + "://theme"));
        // as SaveAndUseDIYPresenter applies it
        SettingData.setThemeFileName(app, "DIY_0");
        SettingData.setThemePackageName(app, "com.huawei.launcher.androidDIY");
        SettingData.setIsFirstRunWelcome(app, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        // The desktop item titled with pref_theme_title shows the red DIY file.
        assertEquals(Color.RED, iconCentre(launcher, app.getString(R.string.pref_theme_title)));
        // A new IconCache, so its icon comes from the settings saved now and not from bitmaps the
        // launcher already built.
        IconCache cache = new IconCache(app);
        assertEquals(Color.RED, centre(cache.getIcon(themes)));

        // the colour theme applied later leaves the file name behind: the folder is no longer used
        SettingData.setThemePackageName(app, IconCache.COLOR_THEME);
        // The same cache returns a different icon once only the package name has changed, so the
        // DIY bitmap is not kept for this intent.
        assertNotEquals(Color.RED, centre(cache.getIcon(themes)));
    }

    /** A theme app's resources: its appfilter gives Notes a drawable, which is plain blue. */
    private static Resources blueIconPack(Resources own) {
        // A Resources subclass sharing the app's assets, so only the three overridden lookups
        // differ: every identifier resolves to 1, getXml returns a fixed appfilter, and every
        // drawable is plain blue.
        return new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return 1;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    // A one-item appfilter mapping the Notes component to the drawable named
                    // notes.
                    XmlPullParser xml = Xml.newPullParser();
                    xml.setInput(new StringReader("<resources><item component=\"ComponentInfo{com.example.notes/com.example.notes.Main}\" drawable=\"notes\"/></resources>"));
                    // XmlResourceParser is an interface, so a dynamic proxy forwards each call by
                    // method name to the pull parser; close is answered with null instead of being
                    // forwarded, and a method the pull parser's class lacks throws from getMethod.
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {XmlResourceParser.class},
                            (proxy, m, args) -> m.getName().equals("close") ? null : xml.getClass().getMethod(m.getName(), m.getParameterTypes()).invoke(xml, args));
                } catch (XmlPullParserException e) {
                    // Wraps the checked parser exception so getXml keeps the signature it
                    // overrides.
                    throw new AssertionError(e);
                }
            }

            @Override
            public Drawable getDrawableForDensity(int id, int density) {
                return new ColorDrawable(Color.BLUE);
            }
        };
    }

    @Test
    public void aThemeAppAppliesItsIconsThroughTheApplyScreenAndTheDesktopStartsAgainWithThem() throws Exception {
        TestApps.install("com.example.notes", "Notes");
        PackageInfo theme = new PackageInfo();
        theme.packageName = "com.example.bluetheme";
        theme.applicationInfo = new ApplicationInfo();
        theme.applicationInfo.packageName = theme.packageName;
        // The theme app is registered with the shadow package manager, and
        // ShadowPackageManager.resources makes its resources resolve to the blue pack above.
        shadowOf(app.getPackageManager()).installPackage(theme);
        ShadowPackageManager.resources.put(theme.packageName, blueIconPack(app.getResources()));

        // the theme app's explicit intent
        ComponentName apply = new ComponentName(app.getPackageName(), IconThemeApplyActivity.class.getName());
        // The apply screen must be exported so another app's explicit intent can reach it.
        assertTrue(app.getPackageManager().getActivityInfo(apply, 0).exported);
        // The extras name the theme package, its display name and the style "icon".
        Intent intent = new Intent().setComponent(apply).putExtra("com.huawei.launcher.theme.EXTRA_PKG", theme.packageName)
                .putExtra("com.huawei.launcher.theme.EXTRA_NAME", "Blue").putExtra("com.huawei.launcher.theme.EXTRA_STYLE", "icon");
        ActivityController<IconThemeApplyActivity> screen = Robolectric.buildActivity(IconThemeApplyActivity.class, intent).setup();
        // Confirms the apply dialog with its positive button, then drains the main looper so work
        // posted by the click runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is taken through pause, stop and destroy before ShadowProcess is asked
        // whether this process was killed.
        screen.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        SettingData.setIsFirstRunWelcome(app, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get(); // the home screen starts again
        idle();
        // A Launcher built after the kill reads the saved theme and takes Notes' icon from the
        // pack's blue drawable.
        assertEquals(Color.BLUE, iconCentre(launcher, "Notes"));
    }
}
