/*
 * Online wallpaper tab: builds a grid of wallpapers parsed from WallpaperUtil's online config and
 * opens the cropper with the tapped item's data. The list and adapter are created on the first
 * onStart and rebuilt by update. Each rebuild recycles the previous adapter before replacing it.
 * onCreate must run before onStart or update, since it finds the grid they fill.
 */
package com.huawei.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallpaperOnLineView extends TabView implements AdapterView.OnItemClickListener {
    public static String ACTION_WALLPAPER_ONLINE = "action_wallpaper_onLine";
    /**
     * Set to false after the first onStart builds the grid, so later starts keep the grid as it
     * is.
     */
    private boolean isFirstShow = true;
    private Context mContext;
    private GridView mThemeGridvView;
    private WallpaperListAdapter mThemeListAdapter;
    private List mWallpaperDataList;

    public WallpaperOnLineView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(this.mContext).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    private void initGridView() {
        if (this.mThemeListAdapter != null) {
            this.mThemeListAdapter.recycle();
        }
        this.mThemeListAdapter = new WallpaperListAdapter(this.mContext, this.mWallpaperDataList);
        this.mThemeGridvView.setAdapter(this.mThemeListAdapter);
    }

    private void initWallpaperData() {
        if (this.mWallpaperDataList != null) {
            this.mWallpaperDataList.clear();
        } else {
            this.mWallpaperDataList = new ArrayList();
        }
        String wallpaperConfig = WallpaperUtil.getOnLineWallpaperConfig();
        // A missing or empty config leaves the list empty; otherwise the parsed list replaces it.
        if (wallpaperConfig != null && wallpaperConfig.length() != 0) {
            this.mWallpaperDataList = WallpaperUtil.getOnLineWallpaperUri(wallpaperConfig);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mThemeGridvView = (GridView) findViewById(R.id.photo_grid);
        this.mThemeGridvView.setOnItemClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.isFirstShow = false;
        this.mWallpaperDataList.clear();
        this.mThemeListAdapter.recycle();
    }

    @Override
    public void onItemClick(AdapterView av, View view, int position, long id) {
        Intent newintent = new Intent(getContext(), WallpaperCropperActivity.class);
        // Casts the tapped view's tag to Serializable and sends it to the cropper under
        // wallpaper_data.
        newintent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivityForResult(newintent, 1);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.isFirstShow) {
            initWallpaperData();
            initGridView();
            this.isFirstShow = false;
        }
    }

    /**
     * Selects the grid row whose wallpaper name matches. The loop does not stop at a match, so
     * with duplicate names the last one wins; a null or empty list does nothing.
     */
    public final void positionWallpaperByName(String wallpaperName) {
        if (this.mWallpaperDataList != null && !this.mWallpaperDataList.isEmpty()) {
            for (int i = 0; i < this.mWallpaperDataList.size(); i++) {
                if (wallpaperName.equals(((WallpaperDataBeans) this.mWallpaperDataList.get(i)).WallpaperName)) {
                    this.mThemeGridvView.setSelection(i);
                }
            }
        }
    }

    @Override
    public final void update() {
        // Reloads the config, builds a fresh adapter for the grid, then notifies that adapter.
        initWallpaperData();
        initGridView();
        if (this.mThemeListAdapter != null) {
            this.mThemeListAdapter.notifyDataSetChanged();
        }
    }
}
