package com.huawei.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

/**
 * A folder on the desktop, in the dock or in the drawer: the folder background (ImageView preview_background)
 * with small icons of the first apps inside drawn over it, and the folder's name below. Its tag is the
 * FolderInfo; a tap goes to Launcher.onClick, which opens the folder. A folder with a custom icon shows that
 * icon instead of the preview.
 */
public class FolderIcon extends LinearLayout {
    /** Preview styles of SettingData.getFolderPreviewStyle; anything else is the stack. */
    private static final int STYLE_FAN = 1;
    private static final int STYLE_GRID2 = 2;
    private static final int STYLE_GRID2X3 = 3;
    private static final int STYLE_GRID3 = 4;
    private static final int STYLE_LINE = 5;

    Launcher mLauncher;
    FolderInfo mInfo;
    private ImageView mPreviewBackground;
    private TextView mFolderName;
    private final Paint mIconPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final RectF mIconRect = new RectF();

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflates resId (a layout whose root is a FolderIcon) for the folder, ready to be added to group. */
    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mLauncher = launcher;
        icon.mInfo = folderInfo;
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        icon.mFolderName = (TextView) icon.findViewById(R.id.folder_icon_name);
        icon.mFolderName.setText(folderInfo.title);
        if (folderInfo.customIcon && folderInfo.bitmapIcon != null) {
            icon.mPreviewBackground.setImageBitmap(folderInfo.bitmapIcon);
        }
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        return icon;
    }

    public void setFolderIconNameColor(int color) {
        mFolderName.setTextColor(color);
    }

    /** Hides or shows the folder's name; the icon keeps its place. */
    public void setTextVisible(boolean visible) {
        mFolderName.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** The folder's icon as it looks now (background and preview) as one bitmap. */
    public Drawable getFolderPreviewBackgroundDrawable(Launcher launcher) {
        Drawable background = mPreviewBackground.getDrawable();
        int width = mPreviewBackground.getWidth();
        int height = mPreviewBackground.getHeight();
        if (width <= 0 || height <= 0) {
            width = height = launcher.getResources().getDimensionPixelSize(R.dimen.desktop_icon_size);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            Rect oldBounds = background.copyBounds();
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
            background.setBounds(oldBounds);
        }
        if (!mInfo.customIcon) {
            drawPreview(canvas, width, height, launcher.mIconCache);
        }
        return new FastBitmapDrawable(bitmap);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mInfo.customIcon) {
            return;
        }
        canvas.save();
        canvas.translate(mPreviewBackground.getLeft(), mPreviewBackground.getTop());
        drawPreview(canvas, mPreviewBackground.getWidth(), mPreviewBackground.getHeight(), mLauncher.mIconCache);
        canvas.restore();
    }

    /** Draws the first apps of the folder into a width x height box in the user's preview style. */
    private void drawPreview(Canvas canvas, int width, int height, IconCache iconCache) {
        ArrayList<ShortcutInfo> items = mInfo.contents;
        switch (SettingData.getFolderPreviewStyle(getContext())) {
            case STYLE_FAN:
                drawFan(canvas, width, height, items, iconCache);
                break;
            case STYLE_GRID2:
                drawGrid(canvas, width, height, 2, 2, items, iconCache);
                break;
            case STYLE_GRID2X3:
                drawGrid(canvas, width, height, 3, 2, items, iconCache);
                break;
            case STYLE_GRID3:
                drawGrid(canvas, width, height, 3, 3, items, iconCache);
                break;
            case STYLE_LINE:
                drawGrid(canvas, width, height, 3, 1, items, iconCache);
                break;
            default:
                drawStack(canvas, width, height, items, iconCache);
                break;
        }
    }

    /** Icons in rows of the given columns, each in a square cell with a margin, the block centred in the box. */
    private void drawGrid(Canvas canvas, int width, int height, int columns, int rows, ArrayList<ShortcutInfo> items,
            IconCache iconCache) {
        float cell = Math.min(width / (float) columns, height / (float) rows);
        float margin = cell * 0.1f;
        float left = (width - cell * columns) / 2f;
        float top = (height - cell * rows) / 2f;
        int count = Math.min(items.size(), columns * rows);
        for (int i = 0; i < count; i++) {
            float x = left + (i % columns) * cell;
            float y = top + (i / columns) * cell;
            mIconRect.set(x + margin, y + margin, x + cell - margin, y + cell - margin);
            drawIcon(canvas, items.get(i), iconCache);
        }
    }

    /** Up to three icons fanned out around the bottom centre, the first in front. */
    private void drawFan(Canvas canvas, int width, int height, ArrayList<ShortcutInfo> items, IconCache iconCache) {
        float size = Math.min(width, height) * 0.55f;
        int count = Math.min(items.size(), 3);
        for (int i = count - 1; i >= 0; i--) {
            float angle = i == 0 ? 0f : (i == 1 ? -20f : 20f);
            canvas.save();
            canvas.rotate(angle, width / 2f, height * 0.9f);
            mIconRect.set((width - size) / 2f, height * 0.85f - size, (width + size) / 2f, height * 0.85f);
            drawIcon(canvas, items.get(i), iconCache);
            canvas.restore();
        }
    }

    /** Up to three icons stacked from the top left toward the bottom right, the first in front. */
    private void drawStack(Canvas canvas, int width, int height, ArrayList<ShortcutInfo> items, IconCache iconCache) {
        float size = Math.min(width, height) * 0.6f;
        float step = Math.min(width, height) * 0.1f;
        int count = Math.min(items.size(), 3);
        for (int i = count - 1; i >= 0; i--) {
            float offset = Math.min(width, height) * 0.1f + step * (count - 1 - i);
            mIconRect.set(offset, offset, offset + size, offset + size);
            drawIcon(canvas, items.get(i), iconCache);
        }
    }

    private void drawIcon(Canvas canvas, ShortcutInfo item, IconCache iconCache) {
        Bitmap icon = item.getIcon(iconCache);
        if (icon != null) {
            canvas.drawBitmap(icon, null, mIconRect, mIconPaint);
        }
    }
}
