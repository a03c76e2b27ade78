package com.huawei.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.huawei.launcher.LauncherApplication;

import java.util.List;

/**
 * Memory figures for the cleaner widgets, in bytes, and the clean-up itself.
 */
public final class CleanupWidgetHelper {
    private CleanupWidgetHelper() {
    }

    /** The device's total memory, as the system's memory info gives it (the same source as the available memory). */
    public static long getTotalMemory() {
        return memoryInfo(LauncherApplication.getContext()).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getUsedMemory(Context context) {
        return getTotalMemory() - getAvailableMemory(context);
    }

    /** Kills the background processes of the other, non-system apps that are running. */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                if (pkg.equals(context.getPackageName()) || isSystemApp(context, pkg)) {
                    continue;
                }
                am.killBackgroundProcesses(pkg);
            }
        }
    }

    private static boolean isSystemApp(Context context, String pkg) {
        try {
            return (context.getPackageManager().getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return true;
        }
    }
}
