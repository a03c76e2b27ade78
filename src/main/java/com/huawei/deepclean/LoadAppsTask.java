package com.huawei.deepclean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.battery.model.AppInfo2;
import com.battery.util.AppListUtils;

import java.util.List;

/**
 * Rebuilds fragment.apps from installed packages, checks every entry, then signals the handler
 * with message 1.
 */
final class LoadAppsTask implements Runnable {
    final CleanFragment fragment;

    LoadAppsTask(CleanFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.apps != null && this.fragment.apps.size() > 0) {
            this.fragment.apps.clear();
        }
        // Packages are looked up one at a time. A package removed since the list was built throws
        // NameNotFoundException and is skipped.
        List<String> records = AppListUtils.getInstalledPackages(this.fragment.activity);
        PackageManager pm = this.fragment.activity.getPackageManager();
        for (int i = 0; i < records.size(); i++) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo((String) records.get(i), 0);
                AppInfo2 appInfo = new AppInfo2();
                appInfo.label = String.valueOf(ai.loadLabel(pm));
                appInfo.icon = ai.loadIcon(pm);
                appInfo.packageName = ai.packageName;
                this.fragment.apps.add(appInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // New entries start checked. Indices 0..size-1 are overwritten with true; existing entries
        // are not cleared.
        if (this.fragment.apps.size() > 0) {
            for (int j = 0; j < this.fragment.apps.size(); j++) {
                this.fragment.checkedStates.put(j, true);
            }
        }
        // The UI update goes through the handler. With no handler, the list is loaded but nothing
        // is shown.
        if (this.fragment.handler != null) {
            Message msg = this.fragment.handler.obtainMessage(1);
            this.fragment.handler.sendMessage(msg);
        }
    }
}
