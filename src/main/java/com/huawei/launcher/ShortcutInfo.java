package com.huawei.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An app or shortcut icon on the desktop, in the dock or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public int flags;
    public long firstInstallTime;
    /** The drawable stored as the icon (iconType resource), or null. */
    public Intent.ShortcutIconResource iconResource;
    private Bitmap mIcon;

    public ShortcutInfo() {
        itemType = 1;
    }

    /** A shortcut for an installed app, as the drawer shows it. */
    public ShortcutInfo(AppInfo info) {
        title = info.title;
        intent = new Intent(info.intent);
        componentName = info.componentName;
        firstInstallTime = info.firstInstallTime;
        mIcon = info.iconBitmap;
        itemType = 0;
    }

    /** The icon; without one, the cache (when given) supplies the app's icon. */
    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null && iconCache != null) {
            mIcon = iconCache.getIcon(intent);
        }
        return mIcon;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    public String getPackageName() {
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() != null) {
            return intent.getComponent().getPackageName();
        }
        return intent.getPackage();
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("intent", intent == null ? null : intent.toUri(0));
        if (iconResource != null) {
            values.put("iconType", 0);
            values.put("iconPackage", iconResource.packageName);
            values.put("iconResource", iconResource.resourceName);
        }
        if (mIcon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            mIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
    }
}
