/*
 * Routes taps on the local wallpaper grid. The leading tile opens a wallpaper picker chosen by the
 * desktop style setting, and any other tile opens the cropper on the matching full-size image.
 */
package com.huawei.launcher.theme.store;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.launcher.WallpaperPickerActivity;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.File;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final WallpaperLocalView owner;

    ItemClickListener(WallpaperLocalView wallpaperLocalView) {
        this.owner = wallpaperLocalView;
    }

    @Override
    public final void onItemClick(AdapterView av, View view, int position, long id) {
        // The adapter's item id equals the position, so id 0 is the leading choose tile.
        if (id == 0) {
            int desktopStyle = SettingData.getDesktopStyleWallpaper(this.owner.mContext);
            // Style 0 launches the in-app picker for a result with request code 10, and style 1
            // shows a system chooser with no result; any other value does nothing.
            if (desktopStyle == 0) {
                Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
                intent.setComponent(new ComponentName(this.owner.mContext.getPackageName(), WallpaperPickerActivity.class.getName()));
                this.owner.mContext.startActivityForResult(intent, 10);
            } else if (desktopStyle == 1) {
                Intent chooserIntent = new Intent("android.intent.action.SET_WALLPAPER");
                this.owner.mContext.startActivity(Intent.createChooser(chooserIntent, this.owner.mContext.getString(R.string.select_wallpaper)));
            }
        } else {
            Intent newintent = new Intent(this.owner.mContext, WallpaperCropperActivity.class);
            // Thumbnails start at position 1, so position 3 opens cropImageList entry 2; request
            // code 1 is the one WallpaperLocalView.onActivityResult acts on.
            newintent.setData(Uri.fromFile(new File((String) this.owner.cropImageList.get(position - 1))));
            this.owner.mContext.startActivityForResult(newintent, 1);
        }
    }
}
