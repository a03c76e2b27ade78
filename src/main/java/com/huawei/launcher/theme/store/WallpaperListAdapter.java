/*
 * Turns a list of WallpaperDataBeans into fixed-height grid cells. Each cell loads its thumbnail
 * with Picasso: from the saved thumbnail file when it exists, otherwise from the remote thumbnail,
 * resized and cropped to the cell. Cell width and height are computed once, in the constructor,
 * from the screen width and the column count. After recycle() the list is empty, so the grid shows
 * no cells.
 */
package com.huawei.launcher.theme.store;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huawei.launcher.theme.store.config.Config;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the online wallpapers: each shows the wallpaper's thumbnail (the saved one when
 * the wallpaper is already in the local store) and carries its WallpaperDataBeans as tag.
 */
public final class WallpaperListAdapter extends BaseAdapter {
    private Context mContext;
    private List mList;
    private final int mWidth;
    private final int mHeight;
    private final ColorDrawable mPlaceholder = new ColorDrawable(Color.parseColor("#55666666"));

    public WallpaperListAdapter(Context context, List list) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount() returns 0 instead of throwing.
        this.mList = list != null ? list : new ArrayList();
        // Same cell size as the local wallpaper grid.
        int columns = context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // The screen width minus columns+1 gaps of 10 dp, split over the columns; for example,
        // 1080 px at density 3 with 3 columns gives (1080 - 4*30) / 3 = 320 px wide and 256 px
        // high.
        this.mWidth = (int) ((Config.widthPixels - (columns + 1) * 10 * Config.density) / columns);
        this.mHeight = (int) (mWidth * 0.8f);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.play_wallpaper_item, parent, false);
            // The height is set only on inflation; recycled cells already have it.
            convertView.getLayoutParams().height = mHeight;
        }
        WallpaperDataBeans bean = (WallpaperDataBeans) mList.get(position);
        ImageView thumb = (ImageView) convertView.findViewById(R.id.wallpaperitem);
        if (WallpaperUtil.NetWallpaperThumbExists(bean.WallpaperThumbPath)) {
            Picasso.with(mContext).load(new File(bean.WallpaperThumbPath)).placeholder(mPlaceholder).into(thumb);
        } else {
            Picasso.with(mContext).load(bean.WallpaperThumbUri).resize(mWidth, mHeight).centerCrop()
                    .placeholder(mPlaceholder).into(thumb);
        }
        // Click handlers read the cell's wallpaper back from this tag.
        convertView.setTag(bean);
        return convertView;
    }

    /** Lets go of the list and the context; the adapter shows nothing after this. */
    public void recycle() {
        mList = new ArrayList();
        mContext = null;
    }
}
