/*
 * Shows downloadable themes in a grid, built from a JSON config that ThemeConfigService returns.
 * Config entries whose theme folder already exists on disk are left out, and the rest are shuffled
 * into a list shared with a ThemeListAdapter in online mode. onCreate finds the grid and must run
 * before onStart, which builds the data and adapter only on the first show, while update reloads
 * the same list in place. Tapping a new-style theme asks for confirmation and then downloads and
 * unzips its archive in the background; any other theme opens its store page.
 */
package com.huawei.launcher.theme.store;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.http.EventReporter;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.theme.store.beans.ThemeDataBeans;
import com.huawei.launcher.theme.store.config.ThemeConfigService;
import com.huawei.launcher.theme.store.util.DownLoaderTaskUtil;
import com.huawei.launcher.util.AppUtil;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener
{
    public static String ACTION_UNINSTALLED_THEME = "action_uninstalled_theme";
    private Context mContext;
    private GridView mThemeGridvView;
    private boolean isFirstShow = true;
    /**
     * Shared by reference with mThemeListAdapter, so it is cleared and refilled in place and never
     * replaced while an adapter holds it.
     */
    private List mThemeDataList;
    private ThemeListAdapter mThemeListAdapter;
    /**
     * A running counter stored in each added bean as mPosition. It is never reset, so values keep
     * increasing across reloads.
     */
    private int mPosition = 0;
    
    public ThemeOnlineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        init();
    }
    
    public ThemeOnlineView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        mContext = context;
        init();
    }
    
    public ThemeOnlineView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    /**
     * Parses the "themes" array into beans and appends those not yet downloaded. A failed config
     * fetch or a null config leaves the list as it was.
     */
    private void addDataFromConfig() {
        String config = null;
        try {
            config = ThemeConfigService.getThemeConfigDataNew();
        }catch(Exception e) {
            config = null;
        }
        if (config == null) {
            return;
        }
        // Beans collect in a temporary list first, so a JSON error partway through the array adds
        // nothing to mThemeDataList.
        List tmpThemeList = new ArrayList();
        try {
            JSONArray array = new JSONObject(config).getJSONArray("themes");
            for (int i = 0; i < array.length(); i++) {
                JSONObject themeObj = array.getJSONObject(i);
                ThemeDataBeans themeItem = new ThemeDataBeans();
                // org.json's optString and optInt return "" and 0 for missing keys, so these
                // fields are empty rather than null.
                themeItem.mThemePackageName = themeObj.optString("package_name");
                if (AppUtil.isChineseLang()) {
                    themeItem.mThemeName = themeObj.optString("theme_name_cn");
                }else {
                    themeItem.mThemeName = themeObj.optString("theme_name_en");
                }
                themeItem.mImgFilePath = FileUtil.THEME_FILE_PATH;
                themeItem.mImgUrl = themeObj.optString("theme_preview");
                themeItem.mNewHotType = themeObj.optInt("new_hot_tag");
                themeItem.mImgZipUrl = themeObj.optString("apk_url");
                themeItem.mIsNewStyleTheme = true;
                // The folder is the package name after "com.huawei.launcher." (20 characters), the
                // name DownLoaderTaskUtil extracts the theme zip to.
                if (themeItem.mThemePackageName.length() < 20) {
                    continue;
                }
                String packageName = themeItem.mThemePackageName.substring(20);
                // For example, "com.huawei.launcher.square" checks for FileUtil.THEME_FILE_PATH +
                // "square"; an existing folder means the theme is already downloaded and is
                // skipped.
                File file = new File(themeItem.mImgFilePath + packageName);
                if (!file.exists()) {
                    themeItem.mPosition = mPosition++;
                    tmpThemeList.add(themeItem);
                }
            }
            Iterator iterator = tmpThemeList.iterator();
            while (iterator.hasNext()) {
                mThemeDataList.add((ThemeDataBeans)iterator.next());
            }
            // Display order is random on every load, while mPosition keeps the config order.
            Collections.shuffle(mThemeDataList);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.theme_list_view, this, true);
    }
    
    /**
     * Clears the existing list in place instead of allocating a new one so the adapter's reference
     * stays valid; a new list is created only on the first call.
     */
    private void initThemeData() {
        if (mThemeDataList != null) {
            mThemeDataList.clear();
        }else {
            mThemeDataList = new ArrayList();
        }
        addDataFromConfig();
    }
    
    protected final void downLoadAndUnzip(String zipUrl, String saveDir) {
        DownLoaderTaskUtil downloadTask = new DownLoaderTaskUtil(zipUrl, saveDir, mContext);
        // Runs on the shared thread pool so it does not queue behind other AsyncTasks on the
        // serial executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
    
    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Grid lookup and click wiring happen here, so onStart depends on onCreate having run
        // first.
        mThemeGridvView = (GridView)findViewById(R.id.grid_view);
        mThemeGridvView.setOnItemClickListener(this);
    }
    
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Setting isFirstShow to false keeps a later onStart from rebuilding data and the adapter
        // on this view.
        isFirstShow = false;
        if (mThemeDataList != null) {
            mThemeDataList.clear();
        }
        if (mThemeListAdapter != null) {
            mThemeListAdapter.recycle();
        }
    }
    
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String zipUrl;
        String saveDir;
        // The position indexes mThemeDataList directly, which matches the grid because the adapter
        // holds that same list.
        ThemeDataBeans item = (ThemeDataBeans)mThemeDataList.get(position);
        if (item.mIsNewStyleTheme) {
            zipUrl = item.mImgZipUrl;
            saveDir = item.mImgFilePath;
            MaterialDialog alert = new MaterialDialog(mContext);
            // The download starts only from the positive button, saving into the bean's
            // mImgFilePath; Cancel just closes the dialog.
            alert.setMessage(R.string.download_theme_dialog_message).setPositiveButton(R.string.download, new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    downLoadAndUnzip(zipUrl, saveDir);
                    alert.dismiss();
                }
            }).setNegativeButton(R.string.cancel, null).show();
        }else {
            AppUtil.gotoGooglePlay(mContext, item.mThemePackageName);
        }
        // Both events are reported for either branch, including when the user later cancels the
        // download dialog.
        EventReporter.reportEventWithType(mContext, "ThemeStore", "goToPlayStore");
        EventReporter.reportEventWithType(mContext, "ThemeStore", "onLineTab_position: " + position);
    }
    
    @Override
    protected final void onStart() {
        super.onStart();
        // The adapter is created once: earlier data is reloaded, any old adapter is recycled, and
        // the online flag is set before setAdapter, so the first cells use the online layout.
        if (isFirstShow) {
            initThemeData();
            if (mThemeListAdapter != null) {
                mThemeListAdapter.recycle();
            }
            mThemeListAdapter = new ThemeListAdapter(mContext, mThemeDataList);
            mThemeListAdapter.setSwitchTabTheme();
            Resources resources = mContext.getResources();
            mThemeGridvView.setNumColumns(resources.getInteger(R.integer.theme_grid_columns_online));
            mThemeGridvView.setAdapter(mThemeListAdapter);
            isFirstShow = false;
        }
    }
    
    /**
     * The loop does not stop at a match, so when names repeat the grid ends up selecting the last
     * matching index.
     */
    public final void positionThemeByName(String themeName) {
        if (mThemeDataList != null && !mThemeDataList.isEmpty()) {
            for (int i = 0; i < mThemeDataList.size(); i++) {
                if (themeName.equals(((ThemeDataBeans)mThemeDataList.get(i)).mThemeName)) {
                    mThemeGridvView.setSelection(i);
                }
            }
        }
    }
    
    @Override
    public final void update() {
        // Reloads the shared list in place and notifies the adapter; before onStart has built an
        // adapter, only the data is refreshed.
        initThemeData();
        if (mThemeListAdapter != null) {
            mThemeListAdapter.notifyDataSetChanged();
        }
    }
}
