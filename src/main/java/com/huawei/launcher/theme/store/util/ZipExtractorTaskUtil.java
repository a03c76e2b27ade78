/*
 * Unpacks the zip one entry at a time on a background thread, writing each file under the output
 * folder, then broadcasts success on the main thread. The task reads only the three values given
 * to its constructor.
 */
package com.huawei.launcher.theme.store.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.huawei.launcher.theme.store.ThemeInstalledView;
import com.huawei.launcher.util.IOUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded theme zip into its theme folder, then tells the store that a theme was
 * installed (ThemeInstalledView.ACTION_INSTALLED_THEME) so both theme pages reload.
 */
public final class ZipExtractorTaskUtil extends AsyncTask<Void, Void, Boolean> {
    private final String mZipPath;
    private final String mOutDir;
    private final Context mContext;

    public ZipExtractorTaskUtil(String zipPath, String outDir, Context context) {
        this.mZipPath = zipPath;
        this.mOutDir = outDir;
        this.mContext = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(mZipPath));
            byte[] buffer = new byte[8 * 1024];
            // The trailing separator keeps a sibling folder from passing the prefix test below;
            // for out, the folder out2/ does not start with out/.
            String outBase = new File(mOutDir).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(mOutDir, entry.getName());
                // An entry that resolves outside the output folder, such as ../x.txt, is skipped
                // without notice, and the rest of the zip still unpacks.
                if (!target.getCanonicalPath().startsWith(outBase)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry may come before its folder's entry, so the parent folder is made
                // here.
                target.getParentFile().mkdirs();
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    int n;
                    // Reads from a ZipInputStream end at the end of the current entry, so this
                    // loop copies exactly one file.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    IOUtil.close(out);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write failure stops the unpack; files already written stay in place, and
            // false means no broadcast.
            return false;
        } finally {
            IOUtil.close(in);
        }
    }

    @Override
    protected void onPostExecute(Boolean extracted) {
        // A null context only skips the broadcast.
        if (extracted && mContext != null) {
            mContext.sendBroadcast(new Intent(ThemeInstalledView.ACTION_INSTALLED_THEME));
        }
    }
}
