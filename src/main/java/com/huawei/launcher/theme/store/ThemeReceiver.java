/*
 * Reloads the thumbnail list and grid once, when the theme update broadcast arrives, then
 * unregisters itself.
 */
package com.huawei.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.launcher.theme.store.util.WallpaperUtil;

final class ThemeReceiver extends BroadcastReceiver {
    final WallpaperLocalView owner;

    ThemeReceiver(WallpaperLocalView wallpaperLocalView) {
        this.owner = wallpaperLocalView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.list = WallpaperUtil.listAllWallPaperThumbFileName();
        this.owner.adapter.notifyDataSetChanged();
        this.owner.mContext.unregisterReceiver(this.owner.themeReceiver);
        // Clearing the field keeps onDestroy from unregistering the receiver a second time, which
        // the platform rejects with an exception.
        this.owner.themeReceiver = null;
    }
}
