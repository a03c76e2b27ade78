/*
 * A launcher shortcut that also acts as a Picasso Target. A finished image load arrives in
 * onBitmapLoaded, which sets the bitmap as this item's icon. When saveIconToDisk is set, it also
 * saves the bitmap under iconKey through ThemeConfigService. If a view can still be reached
 * through viewRef, that view's top drawable is redrawn with the new bitmap. The copy constructor
 * takes the source shortcut's id, cell position, span, screen, type, container, flags, install
 * time and title, plus a new Intent built from its intent.
 */
package com.huawei.ad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.charging.model.AppPickItem;
import com.huawei.launcher.BubbleTextView;
import com.huawei.launcher.ShortcutInfo;
import com.huawei.launcher.Utilities;
import com.huawei.launcher.theme.store.config.ThemeConfigService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public final class AdShortcutInfo extends ShortcutInfo implements Target {
    public String packageName;
    /** The package of the advertised app. */
    public String adPackageName;
    public AppPickItem model;
    public boolean saveIconToDisk;
    public String iconKey;
    public int sortIndex;
    public int pageIndex;
    /**
     * Passed to Utilities.createIconDrawable when the attached view is redrawn.
     */
    private int iconStyle = 1;
    /**
     * A weak reference, so holding a view here does not keep it alive; once it is cleared,
     * onBitmapLoaded skips the redraw.
     */
    private WeakReference viewRef;
    public String subtitle = "";
    public String description = "";

    public AdShortcutInfo(ShortcutInfo shortcutInfo) {
        id = shortcutInfo.id;
        cellX = shortcutInfo.cellX;
        cellY = shortcutInfo.cellY;
        spanX = shortcutInfo.spanX;
        spanY = shortcutInfo.spanY;
        screenId = shortcutInfo.screenId;
        itemType = shortcutInfo.itemType;
        container = shortcutInfo.container;
        // Intent's copy constructor makes a separate Intent object, so later changes to this
        // item's intent leave the source shortcut's intent untouched.
        intent = new Intent(shortcutInfo.intent);
        // Any exception while reading or setting the source icon is swallowed, and copying goes on
        // with the remaining fields.
        try {
            setIcon(shortcutInfo.getIcon(null));
        } catch (Exception e) {
        }
        flags = shortcutInfo.flags;
        firstInstallTime = shortcutInfo.firstInstallTime;
        title = shortcutInfo.title;
    }

    public AdShortcutInfo() {
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        setIcon(bitmap);
        if (saveIconToDisk) {
            ThemeConfigService.saveBitmap(bitmap, iconKey);
        }
        if (viewRef != null) {
            BubbleTextView bubbleTextView = (BubbleTextView) viewRef.get();
            if (bubbleTextView != null) {
                // The icon becomes the top compound drawable, and the left, right and bottom
                // drawables are cleared.
                bubbleTextView.setCompoundDrawables(null, Utilities.createIconDrawable(bubbleTextView.getContext(), bitmap, iconStyle), null, null);
            }
        }
    }
}
