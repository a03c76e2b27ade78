/*
 * Registers fake apps with Robolectric's shadow package manager for tests that need apps on the
 * device. install records a PackageInfo with the label and first install time, then a ResolveInfo
 * for the MAIN intent with the LAUNCHER category naming pkg.Main, and returns that ResolveInfo so
 * callers can also register it for other intents.
 */
package com.huawei.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Apps installed on the test device: a package with its launcher activity pkg.Main, under the label. */
public final class TestApps {
    private TestApps() {
    }

    /**
     * Installs with a first install time of 0.
     */
    public static ResolveInfo install(String pkg, String label) {
        return install(pkg, label, 0);
    }

    public static ResolveInfo install(String pkg, String label, long firstInstallTime) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.firstInstallTime = firstInstallTime;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(packageInfo);
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        // Both records point at the same ApplicationInfo, so package name and label agree between
        // them.
        info.activityInfo.applicationInfo = packageInfo.applicationInfo;
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        return info;
    }
}
