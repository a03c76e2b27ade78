package com.huawei.launcher.setting;

import android.content.Context;
import android.view.WindowManager;

/**
 * The eye-protection overlay as a toast window, for systems (MIUI 8 and later) that refuse the overlay window.
 */
public class ColorViewToast extends ColorViewManager {
    private static ColorViewToast sInstance;

    public static synchronized ColorViewToast getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ColorViewToast(context.getApplicationContext());
        }
        return sInstance;
    }

    private ColorViewToast(Context context) {
        super(context, WindowManager.LayoutParams.TYPE_TOAST);
    }
}
