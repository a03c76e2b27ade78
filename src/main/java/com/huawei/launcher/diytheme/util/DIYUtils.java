package com.huawei.launcher.diytheme.util;

import com.huawei.launcher.util.FileUtil;

import java.io.File;

/**
 * Helpers for the DIY themes, each kept in its own folder FileUtil.THEME_FILE_PATH + name.
 */
public final class DIYUtils {
    private DIYUtils() {
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Whether the DIY theme of this name still has its folder. */
    public static boolean checkLocalDIYThemeExists(String name) {
        return new File(FileUtil.THEME_FILE_PATH + name).isDirectory();
    }
}
