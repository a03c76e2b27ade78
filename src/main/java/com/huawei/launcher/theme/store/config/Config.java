/*
 * Static holder for display metrics and total memory, filled by init and read through public
 * fields; every value is zero until init runs. On KitKat and later, the height is raised to the
 * real display size, which includes system bars. Memory is the first line of /proc/meminfo in
 * kilobytes.
 */
package com.huawei.launcher.theme.store.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;

public final class Config {
    public static float density;
    public static int densityDpi;
    public static int heightPixels;
    public static int widthPixels;
    public static float scaledDensity;
    public static float xdpi;
    public static float ydpi;
    /**
     * Total memory in kB from the first /proc/meminfo line; it stays unchanged when reading or
     * parsing fails.
     */
    public static long memory;

    @SuppressLint("UseValueOf")
    private static Long getMemory() {
        Long memory = null;
        String memInfo = null;
        BufferedReader reader = null;
        try {
            // Uses a buffer of 8 characters, which is enough because only one line is read.
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            final String line = reader.readLine();
            if (line != null) {
                memInfo = line;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        // Example: "MemTotal:  2048000 kB" gives the text between ":" and the first "k", " 2048000
        // ", which is trimmed to 2048000.
        memInfo = memInfo.substring(memInfo.indexOf(":") + 1,
                memInfo.indexOf("k"));
        memInfo = memInfo.trim();
        memory = new Long(memInfo);
        return memory;
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Config.density = dm.density;
        Config.densityDpi = dm.densityDpi;
        Config.heightPixels = dm.heightPixels;
        Config.widthPixels = dm.widthPixels;
        Config.scaledDensity = dm.scaledDensity;
        Config.xdpi = dm.xdpi;
        Config.ydpi = dm.ydpi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            Display defaultDisplay = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            defaultDisplay.getRealMetrics(realDisplayMetrics);
            // Only the height is raised, for example from 1794 to 1920; the width keeps its value
            // from the resources.
            if (Config.heightPixels < realDisplayMetrics.heightPixels)
                Config.heightPixels = realDisplayMetrics.heightPixels;
        }
        // A failure here leaves memory at its earlier value.
        try {
            Config.memory = getMemory();
        } catch (Exception e) {
        }
    }

}
