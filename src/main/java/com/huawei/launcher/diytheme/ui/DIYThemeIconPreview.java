package com.huawei.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.launcher.diytheme.util.DIYUtils;
import com.huawei.launcher.util.FileUtil;

/**
 * Step 2 of the DIY editor: a row of the icons a pack gives, drawn over the wallpaper preview.
 * Icon i is the file themeIconName[i] + ".png" of a theme folder; the launcher's own default of
 * the same icon is the drawable named at index i of the default-name array of its build.
 */
public class DIYThemeIconPreview extends View {
    /** The icon files of a theme folder, without ".png". */
    public static String[] themeIconName = {"setting", "allapps", "tool_box", "desktop_theme"};
    /** Default icons of this launcher, parallel to themeIconName. */
    public static String[] s8DefaultIconName = {"setting", "s8_theme_ic_allapps", "tool_app", "icon_pack"};
    /** Default icons of the sibling launcher builds (same drawable names), parallel to themeIconName. */
    public static String[] ooDefaultIconName = s8DefaultIconName;
    public static String[] iiDefaultIconName = s8DefaultIconName;
    public static String[] kkOrnnDefaultIconName = s8DefaultIconName;

    /** The shown icons, by index of themeIconName; a missing one is null. */
    Bitmap[] mIcons = new Bitmap[themeIconName.length];

    public DIYThemeIconPreview(Context context) {
        this(context, null);
    }

    public DIYThemeIconPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        LoadNativeIcon();
    }

    /** Shows the icons of the pack's downloaded preview, THEME_FILE_PATH + name + "_preview". */
    public void LoadBitmap(String name) {
        mIcons = readIcons(FileUtil.THEME_FILE_PATH + name + "_preview");
        invalidate();
    }

    /** Shows the launcher's own default icons. */
    public void LoadNativeIcon() {
        mIcons = nativeIcons(getContext());
        invalidate();
    }

    /** Saves the shown icons into the editor's work folder under their theme file names. */
    public void saveHotSeatIcon() {
        for (int i = 0; i < mIcons.length; i++) {
            DIYUtils.saveImage(mIcons[i], FileUtil.DIY_THEME_TEMP_PATH, themeIconName[i] + ".png");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIconRow(canvas, new RectF(0, 0, getWidth(), getHeight()), mIcons);
    }

    /** The icons of a theme folder, by index of themeIconName. */
    static Bitmap[] readIcons(String dir) {
        Bitmap[] icons = new Bitmap[themeIconName.length];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = BitmapFactory.decodeFile(dir + "/" + themeIconName[i] + ".png");
        }
        return icons;
    }

    /** The launcher's default icons, by index of themeIconName. */
    static Bitmap[] nativeIcons(Context context) {
        Bitmap[] icons = new Bitmap[themeIconName.length];
        for (int i = 0; i < icons.length; i++) {
            Drawable icon = DIYUtils.getOtherThemeIcon(context.getResources(), context.getPackageName(),
                    s8DefaultIconName[i], context);
            icons[i] = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null;
        }
        return icons;
    }

    /** Draws the icons side by side, evenly spaced and centred in the area, each at most 80% of its cell. */
    static void drawIconRow(Canvas canvas, RectF area, Bitmap[] icons) {
        int count = 0;
        for (Bitmap icon : icons) {
            if (icon != null) {
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        float cell = area.width() / count;
        float size = Math.min(cell, area.height()) * 0.8f;
        float top = area.centerY() - size / 2;
        int slot = 0;
        for (Bitmap icon : icons) {
            if (icon != null) {
                float left = area.left + cell * slot + (cell - size) / 2;
                canvas.drawBitmap(icon, null, new RectF(left, top, left + size, top + size), null);
                slot++;
            }
        }
    }
}
