/*
 * Asks the user to confirm applying an icon theme named by the launching intent, then saves that
 * theme and sets its wallpaper. onCreate reads the package and display name from the intent and
 * shows a confirmation dialog. Its OK button calls setTheme, then returns RESULT_OK and finishes.
 * setTheme posts its work to a Handler, so the settings and wallpaper are written after the click
 * handler returns. Destroying the activity also kills the process it runs in.
 */
package com.huawei.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;

import com.analytics.tracker.ActivityTracker;
import com.huawei.launcher.LauncherApplication;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.AppUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Try to apply icon theme and need user to confirm.
 */
public class IconThemeApplyActivity extends Activity {
    String mAppName;
    String mPackageName;
    private String mStype;

    /**
     * Prefers the explicit name extra and otherwise falls back to the installed label of
     * mPackageName, so it must run after mPackageName is read. Returns "" rather than null when
     * neither source gives a name, including when the package is not installed.
     */
    private String getAppName(Intent intent) {
        String extra = intent.getStringExtra("com.huawei.launcher.theme.EXTRA_NAME");
        if (extra == null && mPackageName != null) {
            PackageManager pm = getPackageManager();
            try {
                extra = pm.getApplicationLabel(pm.getApplicationInfo(mPackageName, PackageManager.GET_META_DATA))
                        .toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return extra == null ? "" : extra;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mPackageName = intent.getStringExtra("com.huawei.launcher.theme.EXTRA_PKG");
            mAppName = getAppName(intent);
            mStype = intent.getStringExtra("com.huawei.launcher.theme.EXTRA_STYLE");
        }
        // Cancel finishes without calling setResult, so the caller sees the platform's default
        // canceled result.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.icon_theme_apply_dialog_title)
                .setMessage(getString(R.string.icon_theme_apply_dialog_msg, mAppName))
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setTheme();
                        setResult(RESULT_OK);
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Ends the whole process hosting this activity, not just the activity.
        Process.killProcess(Process.myPid());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.activityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.activityResumed(this);
    }

    /**
     * Does nothing when no package was given. Otherwise it saves the name and package before
     * trying the wallpaper, so the theme choice stays saved even when the wallpaper lookup fails.
     */
    protected final void setTheme() {
        if (mPackageName != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    SettingData.setThemeAppName(IconThemeApplyActivity.this, mAppName);
                    SettingData.setThemePackageName(IconThemeApplyActivity.this, mPackageName);

                    // 将配置的壁纸换上
                    try {
                        Context themeContext = null;
                        themeContext = createPackageContext(mPackageName, Context.CONTEXT_IGNORE_SECURITY);
                        Resources res = themeContext.getResources();
                        // The theme package's string resource theme_wallpaper holds the name of a
                        // drawable in that same package. getIdentifier returns 0 for an absent
                        // name, and the two > 0 checks use that to skip setting the wallpaper.
                        int resId = res.getIdentifier("theme_wallpaper", "string", mPackageName);
                        if (resId > 0) {
                            int resIdDraw = res.getIdentifier(res.getString(resId), "drawable",
                                    mPackageName);
                            if (resIdDraw > 0) {
                                AppUtil.setWallpaperByResId(LauncherApplication.getContext(), res, resIdDraw);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
