/* Part of the replacement for the outside com.battery library (not available). */
package com.battery.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppListUtils {
    /**
     * The packages of the running processes that deep clean may stop: installed, not system apps
     * and not this app, each once, in process order.
     */
    public static List<String> getInstalledPackages(Context context) {
        List<String> packages = new ArrayList<String>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return packages;
        }
        PackageManager pm = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                if (pkg.equals(context.getPackageName()) || packages.contains(pkg)) {
                    continue;
                }
                try {
                    if ((pm.getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        packages.add(pkg);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // not an installed package
                }
            }
        }
        return packages;
    }
}
