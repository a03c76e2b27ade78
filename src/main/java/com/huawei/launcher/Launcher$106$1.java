/*
 * Picasso target that turns a downloaded ad icon into a 1x1 desktop shortcut. When the bitmap
 * arrives, it removes itself from Launcher$106's pending set and copies the ad's page, sort,
 * package, title and subtitle into a new AdShortcutInfo. It then looks for a free cell on the
 * screen at page index 1. If a cell is found, it gives the shortcut an intent, a badged icon, a
 * workspace view and a database row at that cell; otherwise the bitmap is dropped.
 */
package com.huawei.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.ad.AdShortcutInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class Launcher$106$1 implements Target {
    Launcher$106$1(final Launcher$106 launcher$106) {
        super();
        outer = launcher$106;
    }

    @Override
    public final void onBitmapFailed(final Drawable errorDrawable) {
        // A failed load only releases the strong reference held in the pending set; no shortcut is
        // created.
        Launcher$106.PENDING_TARGETS.remove(this);
    }

    @Override
    public final void onPrepareLoad(final Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        Launcher$106.PENDING_TARGETS.remove(this);
        final AdShortcutInfo adShortcutInfo = new AdShortcutInfo();
        adShortcutInfo.pageIndex = outer.adInfo.pageIndex;
        adShortcutInfo.sortIndex = outer.adInfo.sortIndex;
        adShortcutInfo.adPackageName = outer.adInfo.adPackageName;
        adShortcutInfo.subtitle = outer.adInfo.subtitle;
        adShortcutInfo.title = outer.adInfo.title;
        adShortcutInfo.spanX = 1;
        adShortcutInfo.spanY = 1;
        // The package name comes from the JSON's pkg_name field and falls back to an empty string
        // when that field is absent.
        adShortcutInfo.packageName = outer.json.optString("pkg_name", "");
        // Placement always uses page index 1, not the copied pageIndex.
        final long screenIdForPageIndex = outer.launcher.mWorkspace.getScreenIdForPageIndex(1);
        final CellLayout screenWithId = outer.launcher.mWorkspace.getScreenWithId(screenIdForPageIndex);
        final int[] cell = new int[2];
        // Nothing is added unless that screen exists and has a free 1x1 cell. The chosen cell is
        // written into cell.
        if (screenWithId != null && screenWithId.findCellForSpan(cell, 1, 1)) {
            try {
                // If parsing the URI fails, the stack trace is printed and the shortcut is still
                // added, just without an intent.
                final Intent intent = Intent.parseUri(outer.launcher.getPackageName() + "://kk_ad_first/", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adShortcutInfo.intent = intent;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            adShortcutInfo.cellX = cell[0];
            adShortcutInfo.cellY = cell[1];
            adShortcutInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            adShortcutInfo.screenId = screenIdForPageIndex;
            // The bitmap is wrapped and passed with the title to the icon cache before it becomes
            // the shortcut icon; a null title would throw here.
            final Bitmap iconBitmap = Utilities.createIconBitmap(outer.launcher.mIconCache.attachBelowUponBitmapDrawable(new BitmapDrawable(bitmap), adShortcutInfo.title.toString()), outer.launcher.getApplicationContext());
            adShortcutInfo.setIcon(Utilities.addAdIcon(outer.launcher.getApplicationContext(), iconBitmap));
            final View shortcut = outer.launcher.createShortcut(adShortcutInfo);
            // The view and the database row use the same desktop container, screen and cell. They
            // must stay identical.
            outer.launcher.mWorkspace.addInScreen(shortcut, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenIdForPageIndex, cell[0], cell[1], 1, 1);
            LauncherModel.addItemToDatabase(outer.launcher.getApplicationContext(), adShortcutInfo, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenIdForPageIndex, cell[0], cell[1]);
        }
    }

    final Launcher$106 outer;
}
