package com.huawei.launcher.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs up the launcher's layout and settings to shared storage: the app's "databases" and
 * "shared_prefs" folders are copied to FileUtil.getBaseBackupPath()/NAME/.
 */
public final class BackupUtil {
    private static final String[] BACKUP_FOLDERS = {"databases", "shared_prefs"};

    private BackupUtil() {
    }

    /** Copies the app data into the backup folder called name, replacing a backup of that name. */
    public static void backupData(Context context, String name) throws IOException {
        File target = new File(FileUtil.getBaseBackupPath(), name);
        deleteDirectory(target.getPath());
        File dataDir = new File(context.getApplicationInfo().dataDir);
        for (String folder : BACKUP_FOLDERS) {
            File source = new File(dataDir, folder);
            if (source.isDirectory()) {
                copy(source, new File(target, folder));
            }
        }
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("cannot create " + target);
        }
    }

    /** Deletes the folder at path with all it holds; nothing happens when it does not exist. */
    public static void deleteDirectory(String path) {
        FileUtil.deleteFolder(path);
    }

    /** Copies a file, or a folder with all it holds. */
    public static void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(target, child.getName()));
                }
            }
            return;
        }
        InputStream in = new FileInputStream(source);
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }
    }
}
