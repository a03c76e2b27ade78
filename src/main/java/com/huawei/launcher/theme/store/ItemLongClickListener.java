/*
 * Opens a delete confirmation dialog on a long press of any thumbnail tile, and wires its positive
 * button to DeleteClickListener.
 */
package com.huawei.launcher.theme.store;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.launcher.dialog.MaterialDialog;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final WallpaperLocalView owner;

    ItemLongClickListener(WallpaperLocalView wallpaperLocalView) {
        this.owner = wallpaperLocalView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView av, View view, int postion, long id) {
        // The leading choose tile (id 0) gets no dialog.
        if (id != 0) {
            MaterialDialog dialog = new MaterialDialog(this.owner.mContext);
            dialog.setTitle("deletewallpaper");
            dialog.setPositiveButton("delete", new DeleteClickListener(this, view, dialog));
            dialog.show();
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
