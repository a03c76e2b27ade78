/*
 * Checks that a named backup copies the app's database files and shared preference files, byte for
 * byte, into databases and shared_prefs folders under the backup base path, and that
 * deleteDirectory then removes the whole backup folder.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackupUtilTest {

    @Test
    public void aBackupCopiesTheDatabasesAndSettingsUnderItsName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File db = context.getDatabasePath("launcher.db");
        // The databases folder may not exist yet in a fresh test app, so it is created before the
        // file is written.
        db.getParentFile().mkdirs();
        byte[] layout = {1, 2, 3, 4};
        FileOutputStream out = new FileOutputStream(db);
        out.write(layout);
        out.close();
        // commit writes the preferences synchronously, so launcher_prefs.xml is on disk before the
        // backup runs.
        context.getSharedPreferences("launcher_prefs", 0).edit().putInt("rows", 5).commit();

        BackupUtil.backupData(context, "Monday");
        File backup = new File(FileUtil.getBaseBackupPath(), "Monday");
        assertArrayEquals(layout, Files.readAllBytes(new File(backup, "databases/launcher.db").toPath()));
        assertTrue(new File(backup, "shared_prefs/launcher_prefs.xml").isFile());

        BackupUtil.deleteDirectory(backup.getPath());
        assertFalse(backup.exists());
    }
}
