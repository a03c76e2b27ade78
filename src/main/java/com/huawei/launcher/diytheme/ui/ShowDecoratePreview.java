package com.huawei.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.launcher.diytheme.util.DIYUtils;
import com.huawei.launcher.util.FileUtil;

/**
 * Step 3 of the DIY editor: the chosen icons with a decoration around each. A decoration is the
 * three images of its folder: theme_back_icon.png behind the icon, theme_mask_icon.png cutting the
 * icon's shape and theme_up_icon.png on top; any of them may be missing.
 */
public class ShowDecoratePreview extends View {
    private Bitmap[] mIcons = new Bitmap[0];
    private Bitmap mBack;
    private Bitmap mMask;
    private Bitmap mUp;

    public ShowDecoratePreview(Context context) {
        super(context);
    }

    public ShowDecoratePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the decoration downloaded under ROOT_PATH/.DIY_decorate_temple/.name. */
    public void LoadBitmap(String name) {
        readDecorate(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + name);
    }

    /** Shows the icons chosen in step 2 (the picked pack's preview, else the defaults) without decoration. */
    public void readLocalDIYIcon() {
        String theme = DIYThemeView.curSelectedTheme;
        String dir = FileUtil.THEME_FILE_PATH + theme + "_preview";
        mIcons = theme != null && DIYUtils.checkResAvailable(dir) ? DIYThemeIconPreview.readIcons(dir)
                : DIYThemeIconPreview.nativeIcons(getContext());
        mBack = null;
        mMask = null;
        mUp = null;
        invalidate();
    }

    /** Shows the decoration the icon pack brings in its own folder. */
    public void useCurThemeDecorate(String dir) {
        readDecorate(dir);
    }

    /** Saves the decorated icons into the editor's work folder as "display_" + theme file name. */
    public void saveDispalyIcon() {
        for (int i = 0; i < mIcons.length; i++) {
            if (mIcons[i] != null) {
                DIYUtils.saveImage(decorate(mIcons[i]), FileUtil.DIY_THEME_TEMP_PATH,
                        "display_" + DIYThemeIconPreview.themeIconName[i] + ".png");
            }
        }
    }

    private void readDecorate(String dir) {
        mBack = BitmapFactory.decodeFile(dir + "/theme_back_icon.png");
        mMask = BitmapFactory.decodeFile(dir + "/theme_mask_icon.png");
        mUp = BitmapFactory.decodeFile(dir + "/theme_up_icon.png");
        invalidate();
    }

    /** The icon on the back image, cut by the mask, under the up image; sized as the back image if any. */
    Bitmap decorate(Bitmap icon) {
        int width = mBack != null ? mBack.getWidth() : icon.getWidth();
        int height = mBack != null ? mBack.getHeight() : icon.getHeight();
        Rect all = new Rect(0, 0, width, height);
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        layerCanvas.drawBitmap(icon, null, all, null);
        if (mMask != null) {
            Paint cut = new Paint();
            cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            layerCanvas.drawBitmap(mMask, null, all, cut);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (mBack != null) {
            canvas.drawBitmap(mBack, null, all, null);
        }
        canvas.drawBitmap(layer, 0, 0, null);
        if (mUp != null) {
            canvas.drawBitmap(mUp, null, all, null);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap[] shown = new Bitmap[mIcons.length];
        for (int i = 0; i < mIcons.length; i++) {
            shown[i] = mIcons[i] == null ? null : decorate(mIcons[i]);
        }
        DIYThemeIconPreview.drawIconRow(canvas, new RectF(0, 0, getWidth(), getHeight()), shown);
    }
}
