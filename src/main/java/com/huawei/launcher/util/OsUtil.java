package com.huawei.launcher.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class OsUtil {
    private OsUtil() {
    }

    /** The name of the app process with the given pid, or null when it is not running. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
