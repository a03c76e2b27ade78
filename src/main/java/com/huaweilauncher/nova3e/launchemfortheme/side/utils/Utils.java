package com.huaweilauncher.nova3e.launchemfortheme.side.utils;

import android.content.Context;

/** Small unit conversions. */
public final class Utils {
    private Utils() {
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
