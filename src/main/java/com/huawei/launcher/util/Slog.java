/*
 * Writes debug-level lines to the Android log under the caller's tag.
 */
package com.huawei.launcher.util;

import android.util.Log;

public final class Slog {
    private Slog() {
    }

    /** A debug-level log line. */
    public static void logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
