/*
 * Downloads one icon pack zip for a ThemeIconBeans into FileUtil.THEME_FILE_PATH and extracts it
 * into a named folder there, on a background thread. The constructor picks the preview zip when a
 * preview view is given and the full zip otherwise. It takes the folder name from diyFileName or
 * from the theme name. downLoad streams the zip with copy, then unzip extracts it, dropping three
 * base icon files for a DIY build when DIYThemeView.useSelectdTheme is -1. The two static URLs are
 * the config addresses DIYThemeBiz requests.
 */
package com.huawei.launcher.diytheme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.launcher.diytheme.model.OnLoadDataListener;
import com.huawei.launcher.diytheme.model.ThemeIconBeans;
import com.huawei.launcher.diytheme.ui.DIYThemeIconPreview;
import com.huawei.launcher.diytheme.ui.DIYThemeView;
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

public final class IconThemeWokerTask
        extends AsyncTask
{
    /**
     * Icon pack config URL requested by DIYThemeBiz.getThemeIcon. It is public and non-final, so
     * any caller can replace it.
     */
    public static String path = "https://files.example/diy_theme_icons_pack_cloud_cfg.txt";
    /**
     * Requested by DIYThemeBiz.getDecorate in the same way.
     */
    public static String decoratePath = "https://files.example/diy_theme_base_up_mask_cloud_conf.txt";
    private ThemeIconBeans bean;
    private File mFile;
    private OnLoadDataListener mLoadistener;
    private FileOutputStream mOutputStream;
    private File mOutFile;
    private DIYThemeIconPreview mPreview;
    private URL mUrl;
    /**
     * Null for a plain preview download. When set, it names the extraction folder and turns on the
     * base-icon skip in unzip.
     */
    private String mDiyFileName;

    public IconThemeWokerTask(ThemeIconBeans bean, DIYThemeIconPreview preview, String diyFileName, OnLoadDataListener loadListener)
    {
        this.mPreview = preview;
        this.bean = bean;
        this.mLoadistener = loadListener;
        this.mDiyFileName = diyFileName;
        File themeDir = new File(FileUtil.THEME_FILE_PATH);
        if (!themeDir.exists()) {
            themeDir.mkdirs();
        }
        try
        {
            // With a preview, the zip comes from icon_preview_url. Without one, it comes from
            // apk_url.
            if (preview == null) {
                this.mUrl = new URL(this.bean.apk_url);
            } else {
                this.mUrl = new URL(this.bean.icon_preview_url);
            }
            // Only the last segment of the URL's file part names the local zip, so two URLs ending
            // in the same name write one file.
            String name = new File(this.mUrl.getFile()).getName();
            this.mFile = new File(themeDir.getAbsolutePath(), name);
            File outFile;
            if (diyFileName != null) {
                outFile = new File(themeDir.getAbsolutePath() + "/" + diyFileName);
            } else {
                // For example, theme_name_cn Sea with no diyFileName gives the folder Sea_preview.
                outFile = new File(themeDir.getAbsolutePath() + "/" + this.bean.theme_name_cn + "_preview");
            }
            // Only the folder is checked here. When it lies outside, mFile is cleared so downLoad
            // writes nothing, and mOutFile stays null.
            if (isInside(themeDir, outFile)) {
                this.mOutFile = outFile;
                // The folder is made up front, even if the download later fails.
                if (!this.mOutFile.exists()) {
                    this.mOutFile.mkdirs();
                }
            } else {
                this.mFile = null;
            }
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
    }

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
     * Same chunked copy as in DecorateWorkerTask. It returns the bytes moved, prints errors and
     * closes both passed-in streams.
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
     * Returns the downloaded zip size, not the extracted size. The result is 0 when there is no
     * URL, when mFile was cleared, or when opening the stream or file fails.
     */
    private Long downLoad()
    {
        Object result = Long.valueOf(0L);
        try
        {
            if (this.mUrl == null) {
                return (Long)result;
            }
            URLConnection connection = this.mUrl.openConnection();
            if ((connection != null) && (this.mFile != null))
            {
                InputStream input = connection.getInputStream();
                this.mOutputStream = new FileOutputStream(this.mFile);
                result = Long.valueOf(copy(input, this.mOutputStream));
                this.mOutputStream.close();
                unzip();
                return (Long)result;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return (Long)result;
    }

    /**
     * Returns the extracted byte total, which downLoad discards.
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
                File target = new File(this.mOutFile, entry.getName());
                // a DIY theme without a selected base keeps its own up, mask and back icons
                if ((this.mDiyFileName != null) && (DIYThemeView.useSelectdTheme == -1) && ((TextUtils.equals(entry.getName(), "theme_up_icon.png")) || (TextUtils.equals(entry.getName(), "theme_mask_icon.png")) || (TextUtils.equals(entry.getName(), "theme_back_icon.png"))))
                {
                    // For example, with diyFileName set and useSelectdTheme at -1, an entry named
                    // theme_mask_icon.png is never written. Any other name, or a selected theme,
                    // falls through.
                    continue;
                }
                // skip entries that would land outside the output directory
                if (!target.getCanonicalPath().startsWith(this.mOutFile.getCanonicalPath() + File.separator)) {
                    // For example, an entry named ../x.png resolves to the folder's parent and is
                    // skipped without stopping the loop.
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
                    // Parents are made here because entries may arrive before, or without, their
                    // directory entries.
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
     * Worker-thread entry, and params are ignored.
     */
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return downLoad();
    }

    /**
     * Main-thread completion. The preview, if any, loads by theme name, and the listener always
     * gets success with null data, even after a failed download.
     */
    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute((Long) result);
        if (this.mPreview != null) {
            this.mPreview.LoadBitmap(this.bean.theme_name_cn);
        }
        if (this.mLoadistener != null) {
            this.mLoadistener.loadDataSuccess(null);
        }
    }
}
