/*
 * Checks the type rules of FileUtil's delete helpers on a temporary folder. deleteFile refuses a
 * folder and deleteFolder refuses a file, each returning false and leaving the entry in place.
 * deleteFolder removes a non-empty tree and deleteFile removes a plain file, and deleting a file
 * that is already gone returns false.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deleteFolderRemovesTheWholeTreeButDeleteFileOnlyFiles() throws Exception {
        File theme = tmp.newFolder("BlueSky");
        File icons = new File(theme, "icons");
        assertTrue(icons.mkdir());
        // The nested file makes the folder non-empty, so the later deleteFolder must remove its
        // contents and not only an empty directory.
        assertTrue(new File(icons, "phone.png").createNewFile());
        File zip = tmp.newFile("BlueSky.zip");

        assertFalse("a folder is not a file", FileUtil.deleteFile(theme.getPath()));
        assertFalse("a file is not a folder", FileUtil.deleteFolder(zip.getPath()));
        assertTrue(FileUtil.isExistsFile(theme.getPath()));

        assertTrue(FileUtil.deleteFolder(theme.getPath()));
        assertTrue(FileUtil.deleteFile(zip.getPath()));
        assertFalse(FileUtil.isExistsFile(theme.getPath()));
        assertFalse(FileUtil.isExistsFile(zip.getPath()));
        assertFalse("already gone", FileUtil.deleteFile(zip.getPath()));
    }
}
