/*
 * Checks the DIY theme helpers against real files written under the launcher's theme folder. It
 * covers when a downloaded preview folder counts as usable and how a pack's own back icon changes
 * the decoration adapter's rows. It also covers how feed versions are parsed and saved, icon
 * lookup by name, and recursive folder copy. Each test builds its files with the local helper. The
 * After hook deletes the whole root folder and clears the selected theme, so no test sees files or
 * a selection left by another.
 */
package com.huawei.launcher.diytheme.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.launcher.diytheme.adapter.DIYThemeAdapter;
import com.huawei.launcher.diytheme.ui.DIYThemeView;
import com.huawei.launcher.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/** The rules the DIY editor's steps rest on: usable downloads, a pack's own decoration, feed versions. */
@RunWith(RobolectricTestRunner.class)
public class DIYUtilsTest {
    /**
     * Application context shared by the adapter, the icon lookup and the stored feed versions.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Without this cleanup, a preview folder or selected theme left by one test would change the
     * usability and item counts another test expects.
     */
    @After
    public void clear() {
        FileUtil.deleteFolder(FileUtil.ROOT_PATH);
        DIYThemeView.curSelectedTheme = null;
    }

    /**
     * Creates missing parent folders before writing. An empty text gives a zero-length file, which
     * the download check does not accept.
     */
    private static File file(String path, String text) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    @Test
    public void aDownloadIsUsableOnlyWithANonEmptyFile() throws IOException {
        String dir = FileUtil.THEME_FILE_PATH + "blue_preview";
        assertFalse(DIYUtils.checkResAvailable(dir));
        file(dir + "/setting.png", "");
        assertFalse(DIYUtils.checkResAvailable(dir));
        file(dir + "/allapps.png", "x");
        assertTrue(DIYUtils.checkResAvailable(dir));
    }

    /** A pack bringing theme_back_icon.png adds its own decoration as row 2, moving the feed's ones down. */
    @Test
    public void aPacksOwnDecorationTakesRowTwoOfTheDecorationList() throws IOException {
        DIYThemeView.curSelectedTheme = "blue";
        DIYThemeAdapter adapter = new DIYThemeAdapter(Arrays.asList("a", "b"), DIYThemeView.DECORATE, app);
        // Two feed entries give four items while the pack has no decoration file, so the adapter
        // shows two rows beyond the feed entries.
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(2));

        file(FileUtil.THEME_FILE_PATH + "blue_preview/theme_back_icon.png", "x");
        assertTrue(DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + "blue_preview"));
        // The count is not fixed when the adapter is built: the same adapter, once the file
        // exists, reports one more item and new view types at rows 1 and 2.
        assertEquals(5, adapter.getItemCount());
        assertEquals(5, adapter.getItemViewType(2));
        assertEquals(4, adapter.getItemViewType(1));
    }

    @Test
    public void feedVersionsComeFromConfigVersionAndUnreadableFeedsCountAsZero() {
        // The version comes from config_version in the feed text; text that is not JSON gives 0
        // instead of an exception.
        assertEquals(7, DIYUtils.getIconPackVersion("{\"config_version\":7,\"icons_pack\":[]}"));
        assertEquals(0, DIYUtils.getDecorateVersion("not json"));
        // With nothing saved, the stored icon pack version is 0. The saved 7 is read back, while
        // the decoration version is kept apart and stays 0.
        assertEquals(0, DIYUtils.getIconPackVersion(app));
        DIYUtils.saveIconPackVersion(app, 7);
        assertEquals(7, DIYUtils.getIconPackVersion(app));
        assertEquals(0, DIYUtils.getDecorateVersion(app));
    }

    @Test
    public void anIconThisLauncherLacksIsNull() {
        // Names are looked up in this app's own resources: an unknown name gives null, while
        // setting resolves.
        assertNull(DIYUtils.getOtherThemeIcon(app.getResources(), app.getPackageName(), "no_such_icon", app));
        assertTrue(DIYUtils.getOtherThemeIcon(app.getResources(), app.getPackageName(), "setting", app) != null);
    }

    @Test
    public void copyFolderCopiesNestedFiles() throws IOException {
        file(FileUtil.THEME_FILE_PATH + "blue/icons/setting.png", "abc");
        DIYUtils.copyFolder(FileUtil.THEME_FILE_PATH + "blue", FileUtil.THEME_FILE_PATH + "DIY_0");
        // 3 is the byte length of abc, so the nested file was copied with its content and the
        // icons subfolder was created under DIY_0.
        assertEquals(3, new File(FileUtil.THEME_FILE_PATH + "DIY_0/icons/setting.png").length());
    }
}
