package com.huawei.launcher.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class UIUtil {
    private UIUtil() {
    }

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Colours the status bar. From Lollipop the window draws it in the colour. On KitKat the
     * status bar is made translucent, a view of the colour is laid under it, and the content is
     * moved down below the status bar and the action bar of the given height.
     */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            int statusBarHeight = getStatusBarHeight(window.getContext());
            View tint = new View(window.getContext());
            tint.setBackgroundColor(color);
            decor.addView(tint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            View content = window.findViewById(android.R.id.content);
            if (content != null) {
                content.setPadding(0, statusBarHeight + actionBarHeight, 0, 0);
            }
        }
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
