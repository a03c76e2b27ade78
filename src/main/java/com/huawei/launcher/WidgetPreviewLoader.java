package com.huawei.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.huawei.launcher.widget.PendingAddWidgetInfo;
import com.huawei.wallpaper.WallpaperItem;

/**
 * Draws the previews of the edit pane's items, each fitted into the preview size set for the page:
 * a built-in widget's preview image, a system widget's preview (or its icon), an app's icon, a
 * wallpaper choice's picture.
 */
public class WidgetPreviewLoader {
    private final Context mContext;
    private int mPreviewWidth = 1;
    private int mPreviewHeight = 1;

    public WidgetPreviewLoader(Context context) {
        mContext = context;
    }

    /** The size the next previews get; the spacing layout is the page they are for. */
    public void setPreviewSize(int previewWidth, int previewHeight, PagedViewGridLayout spacingLayout) {
        mPreviewWidth = Math.max(previewWidth, 1);
        mPreviewHeight = Math.max(previewHeight, 1);
    }

    /** The preview of an item, or null when it has no picture. */
    public Bitmap getPreview(Object item) {
        Drawable drawable = null;
        if (item instanceof PendingAddKKWidgetInfo) {
            int res = LauncherKKWidgetHost.getPreviewImage(((PendingAddKKWidgetInfo) item).info);
            drawable = res == 0 ? null : mContext.getResources().getDrawable(res);
        } else if (item instanceof PendingAddWidgetInfo) {
            AppWidgetProviderInfo info = ((PendingAddWidgetInfo) item).info;
            drawable = info.loadPreviewImage(mContext, 0);
            if (drawable == null) {
                drawable = info.loadIcon(mContext, 0);
            }
        } else if (item instanceof PendingAddItemInfo && ((PendingAddItemInfo) item).componentName != null) {
            try {
                drawable = mContext.getPackageManager().getActivityIcon(((PendingAddItemInfo) item).componentName);
            } catch (PackageManager.NameNotFoundException e) {
                drawable = mContext.getPackageManager().getDefaultActivityIcon();
            }
        } else if (item instanceof WallpaperItem) {
            drawable = mContext.getResources().getDrawable(((WallpaperItem) item).iconRes);
        }
        return drawable == null ? null : draw(drawable);
    }

    /** The drawable at its own size, scaled down to fit the preview size. */
    private Bitmap draw(Drawable drawable) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : mPreviewWidth;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : mPreviewHeight;
        float scale = Math.min(1f, Math.min(mPreviewWidth / (float) w, mPreviewHeight / (float) h));
        w = Math.max(1, (int) (w * scale));
        h = Math.max(1, (int) (h * scale));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
