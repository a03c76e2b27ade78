package com.huawei.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.launcher.setting.data.SettingData;

/**
 * An app in the drawer: its icon with its name below (grid) or beside it (list). Its tag is the AppInfo.
 * A suggested app may carry a line under it and a mark in its top corner.
 */
public class PagedViewIcon extends TextView {
    private final Paint mLinePaint = new Paint();
    private boolean mBottomLine;
    /** The small mark drawn in the top-right corner (suggestions), or null. */
    Bitmap mCornerBitmap;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(0x33000000);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /** Grid form: the icon above the name, in the drawer's label colour, text size and line setting. */
    public void applyFromApplicationInfo(AppInfo info, AppsCustomizePagedView parent) {
        setTag(info);
        setText(info.title);
        setCompoundDrawables(null, iconOf(info), null, null);
        applyLabelStyle();
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                com.huaweilauncher.nova3e.launchemfortheme.R.dimen.icon_label_text_size) * SettingData.getDrawerTextSize(getContext()));
        boolean twoLines = SettingData.getDrawerDisplayLabelAsTwoLines(getContext());
        setSingleLine(!twoLines);
        setMaxLines(twoLines ? 2 : 1);
    }

    /** List form: the icon before the name. */
    public void applyFromApplicationInfoByList(AppInfo info, AppsCustomizePagedView parent) {
        setTag(info);
        setText(info.title);
        setCompoundDrawables(iconOf(info), null, null, null);
        applyLabelStyle();
        setSingleLine(true);
    }

    private void applyLabelStyle() {
        setTextColor(SettingData.getDrawerIconLabelColor(getContext()));
    }

    /** The app's icon at the drawer's icon size. */
    private FastBitmapDrawable iconOf(AppInfo info) {
        Bitmap bitmap = info.iconBitmap;
        if (bitmap == null) {
            bitmap = Utilities.createIconBitmap(LauncherAppState.getInstance().getIconCache().getFullResDefaultActivityIcon(),
                    getContext());
        }
        FastBitmapDrawable icon = new FastBitmapDrawable(bitmap);
        int size = (int) (getResources().getDimensionPixelSize(com.huaweilauncher.nova3e.launchemfortheme.R.dimen.desktop_icon_size)
                * SettingData.getDrawerIconScale(getContext()));
        icon.setBounds(0, 0, size, size);
        return icon;
    }

    /** Draws a thin line along the bottom edge (rows of suggestions) or not. */
    public void setBottomLine(boolean show) {
        if (mBottomLine != show) {
            mBottomLine = show;
            invalidate();
        }
    }

    /** A regular app shows no corner mark: clears the one a suggestion left on this recycled view. */
    public void setCornerBitmap() {
        if (mCornerBitmap != null) {
            mCornerBitmap = null;
            invalidate();
        }
    }

    void setCornerBitmap(Bitmap bitmap) {
        mCornerBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBottomLine) {
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mLinePaint);
        }
        if (mCornerBitmap != null) {
            canvas.drawBitmap(mCornerBitmap, getWidth() - mCornerBitmap.getWidth(), 0, null);
        }
    }
}
