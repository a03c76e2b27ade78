/*
 * Static helpers for recording app clicks. recordClickedPackage appends a package name to a
 * semicolon-terminated list in private preferences. saveClickedIcon writes a bitmap as a PNG into
 * an app_clicked folder under FileUtil's base path. readStream joins the lines of an input stream
 * into one string.
 */
package com.huawei.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.huawei.launcher.IconCache;
import com.huawei.launcher.util.FileUtil;
import com.huawei.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AppClickedStore {
    public static void updateIcon(Context context, ComponentName componentName, Object obj, IconCache iconCache) {
    }

    private static void refreshClickedIcon(Context context, Bitmap bitmap, String str, ComponentName componentName) {
    }

    private static void recordClickedPackage(Context context, String packageName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_app_clicked", Context.MODE_PRIVATE);
        // Appends without checking for duplicates, so a package clicked twice is stored twice; for
        // example, starting from "" and recording "a" twice gives "a;a;".
        String string = sharedPreferences.getString("stat_click_pkgs", "") + packageName + ";";
        // commit writes to storage synchronously on the calling thread before returning.
        sharedPreferences.edit().putString("stat_click_pkgs", string).commit();
    }

    public static void recordEvent(Context context, String str, String str2, long j, int i) {
    }

    private static boolean saveClickedIcon(Bitmap bitmap, String fileName) {
        // Returns false for a null or recycled bitmap. Otherwise writes a PNG named fileName under
        // app_clicked; PNG is lossless, so quality 100 does not change the output.
        boolean saved = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            String dirPath = FileUtil.getBasePath() + File.separator + "app_clicked";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders. Its result is not checked; the
                // exists test below decides whether writing goes ahead.
                dir.mkdirs();
            }
            File file = new File(dirPath + File.separator + fileName);
            try {
                // createNewFile leaves an existing file in place, and FileOutputStream then
                // truncates it, so an earlier icon with the same name is overwritten.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    fileOutputStream = null;
                }
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                try {
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // saved becomes true once the file exists and the write, flush and close steps
                // have run.
                saved = true;
            }
        }
        return saved;
    }

    /**
     * Returns the fixed text "no error msg" for a null stream. Otherwise it decodes the stream as
     * UTF-8 and concatenates every line with its line break dropped, so "a\nb" becomes "ab". The
     * finally block closes both the stream and the reader whether reading succeeds or throws. An
     * IOException from reading reaches the caller.
     */
    static String readStream(InputStream inputStream) throws IOException {
        String result;
        if (inputStream == null) {
            result = "no error msg";
        } else {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String readLine = reader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder.append(readLine);
                }
                result = stringBuilder.toString();
            } finally {
                IOUtil.close(inputStream);
                IOUtil.close(reader);
            }
        }
        return result;
    }
}
