package com.huawei.launcher.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class PhoneInfo {
    private PhoneInfo() {
    }

    /**
     * A short description of the device and app for a feedback mail, one item per line, e.g.
     * "Model: Pixel 5", "Android: 13 (API 33)", "App version: 1.2 (12)".
     */
    public static String getUserSystemInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return "\n\n\n----------\n"
                + "Model: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "App version: " + AppUtil.getVersionName(context) + " (" + AppUtil.getVersionCode(context) + ")\n"
                + "Language: " + Locale.getDefault().toString() + "\n"
                + "Screen: " + metrics.widthPixels + "x" + metrics.heightPixels + " @" + metrics.densityDpi + "dpi\n";
    }
}
