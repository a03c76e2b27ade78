package com.huawei.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The search bar's background in one of its shapes, filled with the chosen colour:
 * 0 rectangle, 1 round, 2 rectangular box (outline), 3 rectangle with the logo inside ("G"),
 * 4 round with the logo inside, 5 no background. Logos are indexes of the pref_search_logo array.
 */
public class SearchDrawable extends Drawable {
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_BOX = 2;
    public static final int SHAPE_RECTANGLE_G = 3;
    public static final int SHAPE_ROUND_G = 4;
    public static final int SHAPE_NO_BG = 5;

    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mShape;
    private Drawable mLogo;
    /** Whether the logo is shrunk to fit the box rather than drawn at its own size. */
    private boolean mScaleLogo;

    public SearchDrawable(Context context, int shape, int color, int logo) {
        mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
        mShape = shape;
        mPaint.setColor(color);
        setLogo(logo);
    }

    /** A new shape and colour. */
    public void upDate(int shape, int color) {
        mShape = shape;
        mPaint.setColor(color);
        invalidateSelf();
    }

    /** The logo the G shapes draw inside, at its own size (shrunk only if it would not fit). */
    public void setLogo(int logo) {
        mLogo = logoDrawable(mContext, R.array.pref_search_logo, logo);
        mScaleLogo = false;
        invalidateSelf();
    }

    /** The logo the G shapes draw inside, shrunk to half the box's width (for the wide logos). */
    public void setScaleLogo(int logo) {
        setLogo(logo);
        mScaleLogo = true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        RectF r = new RectF(b);
        float radius;
        switch (mShape) {
            case SHAPE_ROUND:
            case SHAPE_ROUND_G:
                radius = r.height() / 2f;
                break;
            case SHAPE_NO_BG:
                return;
            default:
                radius = 2 * mDensity;
                break;
        }
        if (mShape == SHAPE_BOX) {
            float stroke = 2 * mDensity;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            r.inset(stroke / 2f, stroke / 2f);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
        }
        canvas.drawRoundRect(r, radius, radius, mPaint);
        if ((mShape == SHAPE_RECTANGLE_G || mShape == SHAPE_ROUND_G) && mLogo != null) {
            drawLogo(canvas, b);
        }
    }

    private void drawLogo(Canvas canvas, Rect b) {
        int w = Math.max(1, mLogo.getIntrinsicWidth());
        int h = Math.max(1, mLogo.getIntrinsicHeight());
        float scale = mScaleLogo ? b.width() / 2f / w : 1f;
        // never wider or taller than 80% of the box
        scale = Math.min(scale, Math.min(b.width() * 0.8f / w, b.height() * 0.8f / h));
        int lw = Math.round(w * scale);
        int lh = Math.round(h * scale);
        int left = b.centerX() - lw / 2;
        int top = b.centerY() - lh / 2;
        mLogo.setBounds(left, top, left + lw, top + lh);
        mLogo.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static Drawable logoDrawable(Context context, int arrayId, int index) {
        TypedArray ids = context.getResources().obtainTypedArray(arrayId);
        try {
            int id = index >= 0 && index < ids.length() ? ids.getResourceId(index, 0) : 0;
            return id == 0 ? null : ContextCompat.getDrawable(context, id).mutate();
        } finally {
            ids.recycle();
        }
    }

    /** The coloured logos (0, 2 and 4) keep their colours; the others take the given tint. */
    private static Drawable tinted(Drawable drawable, int logo, int color) {
        if (drawable == null || logo == 0 || logo == 2 || logo == 4) {
            return drawable;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Draws the home screen's search bar in the stored style: the shape as the bar's background,
     * the logo and mic in their views. The G shapes draw the logo themselves and show no mic; without
     * a background the logo, mic and box take the colour.
     */
    public static void applyTo(Context context, View bar, ImageView logoView, ImageView voiceView) {
        int shape = SettingData.getSearchBarBg(context);
        int color = SettingData.getSearchBarColor(context);
        int logo = SettingData.getSearchBarLogo(context);
        Drawable logoDrawable = logoDrawable(context, R.array.pref_search_logo, logo);
        Drawable voice = logoDrawable(context, R.array.pref_mic_logo, logo);
        if (shape == SHAPE_RECTANGLE_G || shape == SHAPE_ROUND_G) {
            SearchDrawable background = new SearchDrawable(context, shape, color, logo);
            if (logo >= 2 && logo <= 5) {
                background.setScaleLogo(logo);
            }
            bar.setBackground(background);
            logoView.setVisibility(View.GONE);
            voiceView.setVisibility(View.GONE);
            return;
        }
        logoView.setVisibility(View.VISIBLE);
        voiceView.setVisibility(View.VISIBLE);
        if (shape == SHAPE_NO_BG) {
            Drawable box = ContextCompat.getDrawable(context, logo == 0 || logo == 2 || logo == 4
                    ? R.drawable.search_no_bg_color_box : R.drawable.search_no_bg_box).mutate();
            bar.setBackground(tinted(box, logo, color));
            logoView.setImageDrawable(tinted(logoDrawable, logo, color));
            voiceView.setImageDrawable(tinted(voice, logo, color));
            return;
        }
        bar.setBackground(new SearchDrawable(context, shape, color, logo));
        if (logo == 6) {
            logoDrawable = ContextCompat.getDrawable(context, R.drawable.search_logo_small).mutate();
        }
        // on a plain bar the monochrome logos and the mic are grey, as in the style preview
        logoView.setImageDrawable(tinted(logoDrawable, logo, 0xFFBDBDBD));
        voiceView.setImageDrawable(tinted(voice, logo, 0xFFBDBDBD));
    }
}
