package com.huawei.launcher.setting;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * The eye-protection overlay: a warm, see-through colour over the whole screen, in a window of its own that lets every
 * touch through. It is added once and stays.
 */
public class ColorViewManager {
    /** A soft amber at a fifth of full strength. */
    static final int EYE_PROTECTION_COLOR = 0x33ff9900;

    private static ColorViewManager sInstance;

    private final Context mContext;
    private final int mWindowType;
    private View mView;

    public static synchronized ColorViewManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ColorViewManager(context.getApplicationContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        return sInstance;
    }

    ColorViewManager(Context context, int windowType) {
        mContext = context;
        mWindowType = windowType;
    }

    /** Shows the overlay, unless it shows already. */
    public void addView() {
        if (mView != null) {
            return;
        }
        mView = new View(mContext);
        mView.setBackgroundColor(EYE_PROTECTION_COLOR);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, mWindowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        try {
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).addView(mView, params);
        } catch (RuntimeException e) {
            mView = null; // no permission to draw over other apps
        }
    }
}
