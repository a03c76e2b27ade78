/*
 * Handles the delete button of the wallpaper dialog. It removes the tapped wallpaper's image and
 * thumbnail files, reloads the thumbnail list into the owning view, refreshes its grid and closes
 * the dialog.
 */
package com.huawei.launcher.theme.store;

import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.theme.store.util.WallpaperUtil;

final class DeleteClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final ItemLongClickListener outer;
    final View view;

    DeleteClickListener(ItemLongClickListener itemLongClickListener, View view, MaterialDialog materialDialog) {
        this.outer = itemLongClickListener;
        this.view = view;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the thumbnail file name without .png, set by WallpaperAdapter, so a tag of
        // abc deletes abc.jpg and abc.png.
        String name = this.view.getTag().toString();
        WallpaperUtil.deleteWallpaper(name + ".jpg");
        WallpaperUtil.deleteWallpaperThumb(name + ".png");
        this.outer.owner.list = WallpaperUtil.listAllWallPaperThumbFileName();
        this.outer.owner.adapter.notifyDataSetChanged();
        this.dialog.dismiss();
    }
}
