package com.huaweilauncher.nova3e.launchemfortheme.side.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * The system bars around a full-screen activity: the status-bar colour and the height of the
 * on-screen navigation bar.
 */
public final class SystemBarUtils {
    private SystemBarUtils() {
    }

    /** Colours the status bar; the window then draws the system bar backgrounds itself. */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Height in pixels of the navigation bar in the current orientation; 0 when the system names none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        boolean portrait = res.getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        int id = res.getIdentifier(portrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
