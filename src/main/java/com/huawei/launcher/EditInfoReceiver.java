/*
 * Applies an edit broadcast to one item, found by its id. It first writes the new title and icon
 * to the item's favorites row. Then it sets the title and any icon on the matching in-memory
 * shortcuts, both on the desktop and inside folders. Next it rebinds that item's views in the
 * workspace and the hotseat. When a component is given, it also updates the icon stored for the
 * drawer: a reset removes the stored icon, while a bitmap with "isApplyInDrawer" is written to a
 * file and its path recorded.
 */
package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.desktop.ChangeIconPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The Launcher's end of EditInfoActivity's OK: gives the item its new label and icon, on the home
 * screen and in its favorites row. Without a bitmap the item goes back to the icon its app or
 * theme gives it. "isApplyInDrawer" also keeps the icon for the app in the drawer.
 */
final class EditInfoReceiver extends BroadcastReceiver {
    static final String ACTION = "com.huaweilauncher.nova3e.launchemfortheme_editinfo_action";

    private final Launcher mLauncher;

    EditInfoReceiver(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "icon_id" extra gives -1, so only items whose id is -1 would match in update
        // and refreshViews.
        long id = intent.getLongExtra("icon_id", -1);
        String title = intent.getStringExtra("icon_title");
        Bitmap icon = (Bitmap) intent.getParcelableExtra("icon_bitmap");
        ComponentName component = (ComponentName) intent.getParcelableExtra("component_name");

        ContentValues values = new ContentValues();
        values.put(Favorites.TITLE, title);
        if (icon != null) {
            values.put(Favorites.ICON_TYPE, Favorites.ICON_TYPE_BITMAP);
            values.put(Favorites.ICON, flatten(icon));
        } else {
            // With no bitmap, the row switches to a resource icon and its stored icon bytes are
            // cleared, so nothing stale is read back.
            values.put(Favorites.ICON_TYPE, Favorites.ICON_TYPE_RESOURCE);
            values.putNull(Favorites.ICON);
        }
        LauncherModel.updateItemInDatabaseHelper(mLauncher, values, id);

        // The bitmap shown is the new icon if there is one, else the icon cache's icon for a
        // launch intent of the component, else null; when it is null, update changes only the
        // title.
        Bitmap shown = icon != null ? icon : component != null
                ? mLauncher.mIconCache.getIcon(new Intent(Intent.ACTION_MAIN).setComponent(component)) : null;
        // Both loops are needed because an item can sit on the desktop or hotseat, or inside a
        // folder's contents.
        for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
            update(item, id, title, shown);
        }
        for (FolderInfo folder : LauncherModel.sBgFolders.values()) {
            for (ShortcutInfo item : folder.contents) {
                update(item, id, title, shown);
            }
        }
        // This runs after the model has changed, because applyFromShortcutInfo binds from the
        // view's tag, which is that same ShortcutInfo.
        refreshViews(mLauncher.mWorkspace, id);
        refreshViews(mLauncher.getHotseat(), id);

        if (component != null) {
            ChangeIconPreference store = ChangeIconPreference.getInstance(mLauncher);
            // "isReset" is checked first, so it wins over "isApplyInDrawer" when both are set.
            if (intent.getBooleanExtra("isReset", false)) {
                store.remove(component.getPackageName(), component.getClassName());
            } else if (icon != null && intent.getBooleanExtra("isApplyInDrawer", false)) {
                String path = save(component, icon);
                if (path != null) {
                    store.setValue(component.getPackageName(), component.getClassName(), path);
                }
            }
        }
    }

    private static void update(ItemInfo item, long id, String title, Bitmap icon) {
        // Only ShortcutInfo items change; any other item type with the same id is skipped.
        if (item.id == id && item instanceof ShortcutInfo) {
            item.title = title;
            if (icon != null) {
                ((ShortcutInfo) item).setIcon(icon);
            }
        }
    }

    /** Binds the item's icon views under the group to the changed item again. */
    private void refreshViews(ViewGroup group, long id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            if (child instanceof BubbleTextView && tag instanceof ShortcutInfo && ((ShortcutInfo) tag).id == id) {
                ((BubbleTextView) child).applyFromShortcutInfo((ShortcutInfo) tag, 1);
            } else if (child instanceof FolderIcon) {
                // A FolderIcon is redrawn rather than searched, so views inside it are not rebound
                // here.
                child.invalidate();
            } else if (child instanceof ViewGroup) {
                refreshViews((ViewGroup) child, id);
            }
        }
    }

    private static byte[] flatten(Bitmap icon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Writes the drawer icon to the app's files; its path, or null when it could not be written. */
    private String save(ComponentName component, Bitmap icon) {
        File dir = new File(mLauncher.getFilesDir(), "custom_icons");
        // The name comes from the short component string with '/' made '_', for example
        // "com.example/.Main" gives "com.example_.Main.png"; the same component always overwrites
        // the same file.
        File file = new File(dir, component.flattenToShortString().replace('/', '_') + ".png");
        // The result is ignored; if the directory cannot be made, opening the stream throws and
        // save returns null.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
