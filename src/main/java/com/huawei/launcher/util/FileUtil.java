package com.huawei.launcher.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the launcher keeps its files on shared storage, and plain file helpers.
 */
public final class FileUtil {
    private static final String STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** The launcher's own folder, without a trailing separator. */
    public static final String ROOT_PATH = STORAGE_PATH + "/HuaweiLauncher";
    /** Downloaded and DIY themes, one folder per theme; ends with a separator. */
    public static final String THEME_FILE_PATH = ROOT_PATH + "/.theme/";
    /** Work folder of the DIY theme editor, cleared when the editor is done. */
    public static final String DIY_THEME_TEMP_PATH = ROOT_PATH + "/.DIY_theme_temp";

    private FileUtil() {
    }

    /** Base folder for the launcher's own files (cropped icons, clicked-app icons). */
    public static String getBasePath() {
        return ROOT_PATH;
    }

    /** Backups live here, one folder per backup name. */
    public static String getBaseBackupPath() {
        return ROOT_PATH + "/backup";
    }

    /** Folder shared with the other KK apps, e.g. for the app-picks config. */
    public static String getBasePathKKPlay() {
        return STORAGE_PATH + "/.KKPlay";
    }

    public static boolean isExistsFile(String path) {
        return new File(path).exists();
    }

    /** Deletes the file at path; a folder or a missing file is left alone and gives false. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes the folder at path with everything in it; false when it is not a folder. */
    public static boolean deleteFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() && deleteTree(folder);
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    /** The file's text (UTF-8), or null when it is missing or cannot be read. */
    public static String readText(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    /** Writes the text (UTF-8) to the file, making its folder first; false when the write failed. */
    public static boolean writeText(String path, String text) {
        new File(path).getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.close(out);
        }
    }
}
