/*
 * Downloads and extracts one decoration zip named by a DecorateBean on a background thread, then
 * notifies a preview and a listener. The constructor resolves the URL and two paths under the
 * .DIY_decorate_temple folder in FileUtil.ROOT_PATH: the zip itself and a dot-prefixed extraction
 * folder. doInBackground runs downloadFile, which streams the zip into place with copy and then
 * calls unzip. A failure is printed and skips the later steps, yet onPostExecute still calls the
 * preview and the listener.
 */
package com.huawei.launcher.diytheme.task;

import android.os.AsyncTask;

import com.huawei.launcher.diytheme.model.DecorateBean;
import com.huawei.launcher.diytheme.model.OnLoadDataListener;
import com.huawei.launcher.diytheme.ui.ShowDecoratePreview;
import com.huawei.launcher.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class DecorateWorkerTask
        extends AsyncTask
{
    private DecorateBean bean;
    /**
     * Downloaded zip. It stays null when the bean's name resolves outside the folder, which makes
     * downloadFile skip.
     */
    private File mFile;
    private FileOutputStream mOutputStream;
    /**
     * Extraction folder, created by unzip on the first entry.
     */
    private File mOutFile;
    private ShowDecoratePreview mDecoratePreview;
    private URL mUrl;
    private OnLoadDataListener mLoadistener;

    public DecorateWorkerTask(DecorateBean bean, ShowDecoratePreview decoratePreview, OnLoadDataListener loadListener)
    {
        this.bean = bean;
        this.mDecoratePreview = decoratePreview;
        this.mLoadistener = loadListener;
        try
        {
            // A malformed URL throws before any path is set, so mUrl, mFile and mOutFile all stay
            // null.
            this.mUrl = new URL(bean.icon_decorate_url);
            File dir = new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String name = bean.name;
            File file = new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/", name);
            // For example, the name blue gives the zip .DIY_decorate_temple/blue and the folder
            // .DIY_decorate_temple/.blue.
            File outFile = new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + name);
            // Both fields are set only when both canonical paths lie strictly below the folder. A
            // name such as ../x leaves both null.
            if (isInside(dir, file) && isInside(dir, outFile))
            {
                this.mFile = file;
                this.mOutFile = outFile;
            }
            return;
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The added separator makes a sibling such as dirX fail the prefix test, and the folder itself
     * never counts as inside. A canonical path error counts as outside.
     */
    private static boolean isInside(File dir, File file)
    {
        try
        {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Streams in 8192-byte chunks and returns the byte count. For example, 20000 bytes take reads
     * of 8192, 8192 and 3616. Errors are printed, and the count so far is returned. Closing the
     * buffered wrappers also closes both passed-in streams.
     */
    private static int copy(InputStream input, OutputStream output)
    {
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInput = new BufferedInputStream(input, 8192);
        BufferedOutputStream bufferedOutput = new BufferedOutputStream(output, 8192);
        int total = 0;
        try
        {
            int read;
            while ((read = bufferedInput.read(buffer, 0, 8192)) != -1)
            {
                bufferedOutput.write(buffer, 0, read);
                total += read;
            }
            bufferedOutput.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                bufferedOutput.close();
                bufferedInput.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Always returns null, so the outcome shows only in the files left on disk.
     */
    private Void downloadFile()
    {
        if (this.mUrl == null) {
            return null;
        }
        try
        {
            URLConnection connection = this.mUrl.openConnection();
            if ((connection != null) && (this.mFile != null))
            {
                InputStream input = connection.getInputStream();
                this.mOutputStream = new FileOutputStream(this.mFile);
                copy(input, this.mOutputStream);
                this.mOutputStream.close();
                unzip();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Extracts each entry of mFile under mOutFile and returns the extracted byte total, which
     * downloadFile ignores.
     */
    private long unzip()
    {
        long totalBytes = 0L;
        ZipFile zipFile = null;
        try
        {
            zipFile = new ZipFile(this.mFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                // Made inside the loop, so a zip with no entries leaves no extraction folder.
                if (!this.mOutFile.exists()) {
                    this.mOutFile.mkdirs();
                }
                File target = new File(this.mOutFile, entry.getName());
                // skip entries that would land outside the output directory
                if (!target.getCanonicalPath().startsWith(this.mOutFile.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory())
                {
                    if (!target.exists()) {
                        target.mkdirs();
                    }
                }
                else
                {
                    // A zip may list a file before, or without, its directory entry, so the
                    // parents are created here.
                    target.getParentFile().mkdirs();
                    FileOutputStream output = new FileOutputStream(target);
                    totalBytes += copy(zipFile.getInputStream(entry), output);
                    output.close();
                }
            }
        }
        catch (ZipException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (zipFile != null)
            {
                try
                {
                    zipFile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return totalBytes;
    }

    /**
     * Runs on the AsyncTask worker thread, and params are ignored.
     */
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return downloadFile();
    }

    /**
     * Runs on the main thread after doInBackground, whatever the outcome. The listener gets null
     * as its data.
     */
    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute((Void) result);
        if (this.mDecoratePreview != null)
        {
            this.mDecoratePreview.LoadBitmap(this.bean.name);
            this.mDecoratePreview.setTag(this.bean);
        }
        if (this.mLoadistener != null) {
            this.mLoadistener.loadDataSuccess(null);
        }
    }
}
