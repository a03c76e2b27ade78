package com.huawei.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.Calendar;

/**
 * Static helpers: icon bitmaps, safe activity starts, device checks and the night-mode schedule.
 */
public final class Utilities {
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    /**
     * Which launcher this build is. The same code also ships as the S8, iOS and NN styled
     * launchers; this build is none of them.
     */
    public static final boolean IS_S8_LAUNCHER = false;
    public static final boolean IS_IOS_LAUNCHER = false;
    public static final boolean IS_NN_LAUNCHER = false;

    private static final Canvas sCanvas = new Canvas();

    static {
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    private Utilities() {
    }

    private static int getIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.desktop_icon_size);
    }

    /** The drawable drawn into a square icon-sized bitmap, keeping its aspect ratio, centred. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        synchronized (sCanvas) {
            int size = getIconSize(context);
            int width = size;
            int height = size;
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            if (sourceWidth > 0 && sourceHeight > 0) {
                float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            sCanvas.setBitmap(bitmap);
            int left = (size - width) / 2;
            int top = (size - height) / 2;
            Rect oldBounds = new Rect(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(sCanvas);
            icon.setBounds(oldBounds);
            sCanvas.setBitmap(null);
            return bitmap;
        }
    }

    /** A bitmap of icon size: the one given when it already is, else redrawn to that size. */
    public static Bitmap resampleIconBitmap(Bitmap bitmap, Context context) {
        int size = getIconSize(context);
        if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), bitmap), context);
    }

    /**
     * The icon as a drawable sized for a shortcut view: style 1 is a desktop icon, scaled by the
     * desktop icon size setting; other styles keep the plain icon size.
     */
    public static Drawable createIconDrawable(Context context, Bitmap icon, int iconStyle) {
        float scale = iconStyle == 1 ? SettingData.getDesktopIconScale(context) : 1f;
        int size = (int) (getIconSize(context) * scale);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), icon);
        drawable.setFilterBitmap(true);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** The icon with a small "AD" tag in its top right corner. */
    public static Bitmap addAdIcon(Context context, Bitmap icon) {
        Bitmap result = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float density = context.getResources().getDisplayMetrics().density;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(8 * density);
        text.setFakeBoldText(true);
        float pad = 2 * density;
        float tagWidth = text.measureText("AD") + 2 * pad;
        float tagHeight = text.getTextSize() + pad;
        RectF tag = new RectF(result.getWidth() - tagWidth, 0, result.getWidth(), tagHeight);
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(0xCCFF8800);
        canvas.drawRoundRect(tag, pad, pad, background);
        canvas.drawText("AD", tag.left + pad, tag.bottom - pad - text.descent() / 2, text);
        return result;
    }

    /**
     * How much of the bitmap its visible (non-transparent) part covers: {width share, height
     * share}. {1, 1} for an icon that fills its bitmap.
     */
    public static float[] getIconScaleXY(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return new float[] {1f, 1f};
        }
        return new float[] {(right - left + 1) / (float) width, (bottom - top + 1) / (float) height};
    }

    /** Starts the activity for a result; a missing or forbidden activity shows a toast instead. */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /** Whether this app is the home app the system starts. */
    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Whether night mode is due now by its schedule: never, always, auto (20:00 to 6:00), or the
     * custom start and end times.
     */
    public static boolean isTime(Context context) {
        Resources res = context.getResources();
        String schedule = SettingData.getNightModeSchedule(context);
        if (TextUtils.equals(schedule, res.getString(R.string.night_mode_schedule_never))) {
            return false;
        }
        if (TextUtils.equals(schedule, res.getString(R.string.night_mode_schedule_always))) {
            return true;
        }
        String start = "20:00";
        String end = "6:00";
        if (!TextUtils.equals(schedule, res.getString(R.string.night_mode_schedule_auto))) {
            start = SettingData.getNightModeStartTime(context);
            end = SettingData.getNightModeEndTime(context);
        }
        Calendar now = Calendar.getInstance();
        return isTimeInRange(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE), start, end);
    }

    /**
     * Whether the minute of the day lies in [start, end) of two "H:MM" times; a start after the
     * end is a range over midnight, equal times an empty one.
     */
    static boolean isTimeInRange(int minuteOfDay, String start, String end) {
        int from = minutesOf(start);
        int to = minutesOf(end);
        if (from <= to) {
            return minuteOfDay >= from && minuteOfDay < to;
        }
        return minuteOfDay >= from || minuteOfDay < to;
    }

    private static int minutesOf(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }
}
