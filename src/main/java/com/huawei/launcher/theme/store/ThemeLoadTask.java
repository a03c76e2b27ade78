/*
 * Runs on the background thread started by WallpaperLocalView.onCreate and finds installed theme
 * packages through five intent queries. It then copies each theme's wallpaper into the cache and
 * passes it to the cropper's save routine. The shared mInstallThemeList is rebuilt on each run. If
 * at least one wallpaper is saved, an update broadcast tells ThemeReceiver to reload the grid.
 */
package com.huawei.launcher.theme.store;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.huawei.launcher.theme.store.beans.ThemeDataBeans;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ThemeLoadTask implements Runnable {
    final WallpaperLocalView owner;

    ThemeLoadTask(WallpaperLocalView wallpaperLocalView) {
        this.owner = wallpaperLocalView;
    }

    @Override
    public final void run() {
        // Reuses the existing list when there is one, so every run starts from an empty list.
        if (this.owner.mInstallThemeList != null) {
            this.owner.mInstallThemeList.clear();
        } else {
            this.owner.mInstallThemeList = new ArrayList();
        }
        boolean flag = false;
        // A failure, including running out of memory, ends the queries early; themes gathered up
        // to that point are still processed below.
        try {
            PackageManager pm = this.owner.mContext.getPackageManager();
            this.owner.addDataByInfos(pm, pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            this.owner.addDataByInfos(pm, pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            this.owner.addDataByInfos(pm, pm.queryIntentActivities(new Intent("com.huawei.launcher.themes"), 0));
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            this.owner.addDataByInfos(pm, pm.queryIntentActivities(intent, 0));
            intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.anddoes.launcher.THEME");
            this.owner.addDataByInfos(pm, pm.queryIntentActivities(intent, 0));
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
        }
        for (ThemeDataBeans data : (List<ThemeDataBeans>) this.owner.mInstallThemeList) {
            // flag turns true once any theme both caches and saves, and a later failure leaves it
            // true.
            flag = (this.owner.saveThemeWallpaperToCache(data) && WallpaperCropperActivity.saveWallpaper(this.owner.mContext, Uri.fromFile(new File(data.mImgFilePath)), true)) ? true : flag;
        }
        if (flag) {
            // This action string must match the filter that ThemeReceiver is registered with in
            // onCreate.
            this.owner.mContext.sendBroadcast(new Intent("action_theme_install_update"));
        }
    }
}
