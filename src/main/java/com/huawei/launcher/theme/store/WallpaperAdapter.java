/*
 * Supplies the local wallpaper grid. Position 0 is a fixed choose tile, and each later position
 * shows the thumbnail file at list index position - 1. Picasso loads each thumbnail at a size
 * computed once from the screen width and the column count. Each thumbnail view is tagged with its
 * file name without .png, and the delete listener uses that tag to find the files.
 */
package com.huawei.launcher.theme.store;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.huawei.launcher.theme.store.config.Config;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.File;

final class WallpaperAdapter extends BaseAdapter {
    int heightSize;
    WallpaperLocalView owner;
    int wallpaperColumn;
    int widthSize;

    private WallpaperAdapter(WallpaperLocalView wallpaperLocalView) {
        this.owner = wallpaperLocalView;
        this.wallpaperColumn = this.owner.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Splits the screen width among the columns after 10 dp gaps on each side of every column.
        // With 1080 pixels, density 3 and 3 columns, that is (1080 - 4 * 10 * 3) / 3 = 320, so the
        // height is 256.
        this.widthSize = (int) ((Config.widthPixels - (this.wallpaperColumn + 1) * 10 * Config.density) / this.wallpaperColumn);
        this.heightSize = (int) (((float) this.widthSize) * 0.8f);
    }

    /**
     * Package-visible entry point; the byte argument is ignored.
     */
    WallpaperAdapter(WallpaperLocalView wallpaperLocalView, byte b) {
        this(wallpaperLocalView);
    }

    private boolean setWallpaperItemView(View view, int position) {
        if (position == 0) {
            return false;
        }
        ImageView thumb = (ImageView) view.findViewById(R.id.wallpaperitem);
        // A recycled choose tile has no wallpaperitem view, so returning false tells getView to
        // inflate a thumbnail layout.
        if (thumb == null) {
            return false;
        }
        Picasso.with(this.owner.mContext).load(Uri.fromFile(new File((String) this.owner.list.get(position - 1))))
                .resize(this.widthSize, this.heightSize).centerCrop().placeholder(this.owner.mPlaceholderDrawable).into(thumb);
        view.setTag(new File((String) this.owner.list.get(position - 1)).getName().replace(".png", ""));
        return true;
    }

    @Override
    public final int getCount() {
        // One extra slot holds the choose tile, so an empty list still shows one item.
        return this.owner.list.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, which the click listeners rely on to recognise the choose tile.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (position == 0) {
                convertView = LayoutInflater.from(this.owner.mContext).inflate(R.layout.play_wallpaper_choose_item, parent, false);
            } else {
                convertView = LayoutInflater.from(this.owner.mContext).inflate(R.layout.play_wallpaper_item, parent, false);
            }
            convertView.getLayoutParams().height = this.heightSize;
        }
        // A recycled view may come from the other layout, so each branch checks it and replaces a
        // mismatched view with a freshly inflated one.
        if (position != 0) {
            if (!setWallpaperItemView(convertView, position)) {
                convertView = LayoutInflater.from(this.owner.mContext).inflate(R.layout.play_wallpaper_item, parent, false);
                convertView.getLayoutParams().height = this.heightSize;
                setWallpaperItemView(convertView, position);
            }
        } else if (convertView.getId() == R.id.wallpaper_item) {
            convertView = LayoutInflater.from(this.owner.mContext).inflate(R.layout.play_wallpaper_choose_item, parent, false);
            convertView.getLayoutParams().height = this.heightSize;
        }
        return convertView;
    }
}
