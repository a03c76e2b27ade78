package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.store.LocalStore;
import com.huawei.launcher.theme.store.ThemeInstalledView;
import com.huawei.launcher.theme.store.ThemeTabActivity;
import com.huawei.launcher.util.FileUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderThemeIconTest {
    @Rule
    public LocalStore local = new LocalStore();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void clearThemes() {
        FileUtil.deleteFolder(FileUtil.THEME_FILE_PATH);
    }

    private static void png(String path, int color) throws IOException {
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The centre colour of the Notes icon on the desktop's first page. */
    private static int notesIconCentre(Launcher launcher) {
        ViewGroup icons = launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getScreenIdForPageIndex(0)).getShortcutsAndWidgets();
        for (int i = 0; i < icons.getChildCount(); i++) {
            ItemInfo item = (ItemInfo) icons.getChildAt(i).getTag();
            if ("Notes".equals(String.valueOf(item.title))) {
                return centre(((ShortcutInfo) item).getIcon(null));
            }
        }
        throw new AssertionError("Notes is not on the desktop");
    }

    private static int centre(Bitmap icon) {
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void aDownloadedThemeFramesTheDesktopIconsAndTheDefaultThemeRestoresThem() throws IOException {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        shadowOf(app.getPackageManager()).installPackage(notes);
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = "Notes";
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = notes.packageName;
        info.activityInfo.name = "com.example.notes.Main";
        info.activityInfo.applicationInfo = notes.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        // the store's "blue" theme, downloaded: its decoration is a blue back and a mask hiding the whole app icon
        png(FileUtil.THEME_FILE_PATH + "blue/theme_back_icon.png", Color.BLUE);
        png(FileUtil.THEME_FILE_PATH + "blue/theme_mask_icon.png", Color.TRANSPARENT);
        FileWriter config = new FileWriter(FileUtil.THEME_FILE_PATH + "theme_config");
        config.write("{\"config_version\":1,\"themes\":[{\"package_name\":\"com.huawei.launcher.blue\","
                + "\"theme_name_en\":\"blue\",\"theme_name_cn\":\"blue\",\"apk_url\":\"http://127.0.0.1/blue.zip\"}]}");
        config.close();
        SettingData.setIsFirstRunWelcome(app, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        int own = notesIconCentre(launcher);
        assertNotEquals(Color.BLUE, own);

        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        ThemeInstalledView installed = ReflectionHelpers.getField(store, "mThemeInstalledView");
        installed.applyTheme(1);
        idle();
        assertEquals("blue", SettingData.getThemeFileName(app));
        assertEquals(Color.BLUE, notesIconCentre(launcher));

        installed.applyTheme(0); // the built-in default theme
        idle();
        assertEquals("native", SettingData.getThemePackageName(app));
        assertEquals(own, notesIconCentre(launcher));
    }

    @Test
    public void aDIYThemeGivesTheLaunchersOwnItemsItsIconFilesOnlyWhileItIsApplied() throws IOException {
        png(FileUtil.THEME_FILE_PATH + "DIY_0/desktop_theme.png", Color.RED);
        Intent themes = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Launcher.URI_SCHEMA + "://theme"));
        // as SaveAndUseDIYPresenter applies it
        SettingData.setThemeFileName(app, "DIY_0");
        SettingData.setThemePackageName(app, "com.huawei.launcher.androidDIY");
        IconCache cache = new IconCache(app);

        assertEquals(Color.RED, centre(cache.getIcon(themes)));

        // the colour theme applied later leaves the file name behind: the folder is no longer used
        SettingData.setThemePackageName(app, IconCache.COLOR_THEME);
        assertNotEquals(Color.RED, centre(cache.getIcon(themes)));
    }
}
