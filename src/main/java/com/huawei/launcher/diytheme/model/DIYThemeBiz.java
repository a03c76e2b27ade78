/*
 * Loads the DIY theme catalogues. getDecorate and getThemeIcon each fetch a remote JSON config
 * through AsyncHttp, parse its icons_pack array into beans and hand the list to an
 * OnLoadDataListener. Each callback goes on only while the caller's progress bar is still visible,
 * and it first cancels the caller's task posted on that bar. When the fetched config carries a
 * higher version than the stored one, the version and the raw text are saved through DIYUtils.
 * getWallpaper instead reads a stored wallpaper config synchronously.
 */
package com.huawei.launcher.diytheme.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.huawei.http.AsyncHttp;
import com.huawei.http.HttpCallback;
import com.huawei.launcher.diytheme.task.IconThemeWokerTask;
import com.huawei.launcher.diytheme.util.DIYUtils;
import com.huawei.launcher.theme.store.util.WallpaperUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DIYThemeBiz
        implements IDIYThemeBiz
{
    /**
     * Read by the response callbacks so DIYUtils can load and save the stored config versions.
     */
    public Context context;

    public DIYThemeBiz(Context context)
    {
        this.context = context;
    }

    /**
     * Maps each icons_pack element to a DecorateBean, and absent fields become empty strings or id
     * 0. Returns null for null input, unparsable JSON or a missing icons_pack array, and an empty
     * list for an empty array.
     */
    public static List<DecorateBean> parseDecorateJson(String json)
    {
        if (json != null)
        {
            ArrayList list = new ArrayList();
            try
            {
                JSONArray jsonArray = new JSONObject(json).getJSONArray("icons_pack");
                int i = 0;
                while (i < jsonArray.length())
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DecorateBean bean = new DecorateBean();
                    bean.id = jsonObject.optInt("id");
                    bean.name = jsonObject.optString("name");
                    bean.icon_decorate_url = jsonObject.optString("icon_decorate_url");
                    bean.icon_preview = jsonObject.optString("icon_preview");
                    list.add(bean);
                    i += 1;
                }
                return list;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same walk as parseDecorateJson, but the keys map onto differently named fields:
     * preview_icons_zip_url goes into icon_preview_url and all_icons_zip_url goes into apk_url.
     */
    public static List<ThemeIconBeans> parseIconPackJson(String json)
    {
        if (json != null)
        {
            ArrayList list = new ArrayList();
            try
            {
                JSONArray jsonArray = new JSONObject(json).getJSONArray("icons_pack");
                int i = 0;
                while (i < jsonArray.length())
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ThemeIconBeans beans = new ThemeIconBeans();
                    beans.icon_preview = jsonObject.optString("preview_pic_url");
                    beans.theme_name_cn = jsonObject.optString("name");
                    beans.icon_preview_url = jsonObject.optString("preview_icons_zip_url");
                    beans.apk_url = jsonObject.optString("all_icons_zip_url");
                    list.add(beans);
                    i += 1;
                }
                return list;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Requests the decoration config, and each response path ends in exactly one listener call. If
     * sendRequest throws IOException, the exception is printed and the listener gets no call.
     */
    @Override
    public final void getDecorate(final OnLoadDataListener listener, final ProgressBar progressBar, final Runnable task)
    {
        try
        {
            AsyncHttp.sendRequest(this.context, new HttpCallback()
            {
                @Override
                public final void onResponse(String response)
                {
                    // Once the bar is no longer visible, any response is reported as a failure,
                    // even a valid one.
                    if (progressBar.getVisibility() == View.VISIBLE)
                    {
                        // Removes task from the bar's queue before parsing, so it does not run
                        // after this response is handled.
                        progressBar.removeCallbacks(task);
                        List list = DIYThemeBiz.parseDecorateJson(response);
                        if ((list != null) && (list.size() > 0))
                        {
                            int localVersion = DIYUtils.getDecorateVersion(context);
                            int onlineVersion = DIYUtils.getDecorateVersion(response);
                            // The check is strictly greater. With stored 3 and fetched 4, version
                            // 4 and the raw response are saved. With fetched 3, nothing is saved.
                            // Both cases still report success.
                            if (onlineVersion > localVersion)
                            {
                                DIYUtils.saveDecorateVersion(context, onlineVersion);
                                DIYUtils.saveOnLineDecorateConfig(response);
                            }
                            listener.loadDataSuccess(list);
                            return;
                        }
                        // Reached for a null or empty parse result, such as an empty icons_pack
                        // array.
                        listener.loadDataFailed();
                        return;
                    }
                    listener.loadDataFailed();
                }
            }, IconThemeWokerTask.decoratePath, new Bundle(), true, false);
            return;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors getDecorate for the icon pack config, using parseIconPackJson and the icon pack
     * version helpers.
     */
    @Override
    public final void getThemeIcon(final OnLoadDataListener listener, final ProgressBar progressBar, final Runnable task)
    {
        try
        {
            AsyncHttp.sendRequest(this.context, new HttpCallback()
            {
                @Override
                public final void onResponse(String response)
                {
                    if (progressBar.getVisibility() == View.VISIBLE)
                    {
                        progressBar.removeCallbacks(task);
                        List list = DIYThemeBiz.parseIconPackJson(response);
                        if ((list != null) && (list.size() > 0))
                        {
                            int localVersion = DIYUtils.getIconPackVersion(context);
                            int onlineVersion = DIYUtils.getIconPackVersion(response);
                            if (onlineVersion > localVersion)
                            {
                                DIYUtils.saveIconPackVersion(context, onlineVersion);
                                DIYUtils.saveOnLineIconPackConfig(response);
                            }
                            listener.loadDataSuccess(list);
                            return;
                        }
                        listener.loadDataFailed();
                        return;
                    }
                    listener.loadDataFailed();
                }
            }, IconThemeWokerTask.path, new Bundle(), true, false);
            return;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous. Returns null when the stored wallpaper config is null or empty, and otherwise
     * the list WallpaperUtil derives from it.
     */
    @Override
    public final List getWallpaper()
    {
        String config = WallpaperUtil.getOnLineWallpaperConfig();
        if ((config == null) || (config.length() == 0)) {
            return null;
        }
        List list = WallpaperUtil.getOnLineWallpaperUri(config);
        return list;
    }
}
