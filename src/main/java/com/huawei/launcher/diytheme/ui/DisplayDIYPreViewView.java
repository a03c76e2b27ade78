package com.huawei.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.launcher.util.FileUtil;

/**
 * The finished DIY theme as one picture, made when the view is built: the editor's wallpaper
 * (12.jpg in its work folder) with the chosen icons in a row along its bottom, the decorated ones
 * where step 3 saved them, else the plain ones of step 2. It shows nothing when the editor saved no
 * wallpaper.
 */
public class DisplayDIYPreViewView extends ImageView {
    public DisplayDIYPreViewView(Context context) {
        this(context, null);
    }

    public DisplayDIYPreViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Bitmap wallpaper = BitmapFactory.decodeFile(FileUtil.DIY_THEME_TEMP_PATH + "/12.jpg");
        if (wallpaper != null) {
            setImageBitmap(compose(wallpaper));
        }
    }

    private static Bitmap compose(Bitmap wallpaper) {
        Bitmap preview = wallpaper.copy(Bitmap.Config.ARGB_8888, true);
        String[] names = DIYThemeIconPreview.themeIconName;
        Bitmap[] icons = new Bitmap[names.length];
        for (int i = 0; i < names.length; i++) {
            icons[i] = BitmapFactory.decodeFile(FileUtil.DIY_THEME_TEMP_PATH + "/display_" + names[i] + ".png");
            if (icons[i] == null) {
                icons[i] = BitmapFactory.decodeFile(FileUtil.DIY_THEME_TEMP_PATH + "/" + names[i] + ".png");
            }
        }
        float width = preview.getWidth();
        float height = preview.getHeight();
        DIYThemeIconPreview.drawIconRow(new Canvas(preview), new RectF(0, height - width / names.length, width, height), icons);
        return preview;
    }
}
