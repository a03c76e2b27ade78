/*
 * Builds a drawer entry from one resolved launcher activity: a component name and launch intent
 * always, and, only when an icon cache is given, the label, icon and first install time through
 * that cache's package manager.
 */
package com.huawei.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/**
 * An installed, launchable app as the drawer lists it.
 */
public class AppInfo extends ItemInfo {
    public Intent intent;
    public Bitmap iconBitmap;
    public long firstInstallTime;
    /** The action code of a gesture choice this entry stands for (gesture app chooser). */
    public int guestureTag;

    public AppInfo() {
    }

    /**
     * Without an iconCache, title, iconBitmap and firstInstallTime keep their defaults.
     */
    public AppInfo(ResolveInfo info, IconCache iconCache) {
        String packageName = info.activityInfo.applicationInfo.packageName;
        componentName = new ComponentName(packageName, info.activityInfo.name);
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        itemType = 0;
        container = NO_ID;
        if (iconCache != null) {
            PackageManager pm = iconCache.getPackageManager();
            title = info.loadLabel(pm);
            iconBitmap = iconCache.getIcon(intent);
            try {
                // On NameNotFoundException firstInstallTime stays 0, so the drawer's "Newest
                // first" order, which sorts by this value descending, puts such an app last.
                firstInstallTime = pm.getPackageInfo(packageName, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
