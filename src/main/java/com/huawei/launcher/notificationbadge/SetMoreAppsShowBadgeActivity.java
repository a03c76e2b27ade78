/*
 * Lists every app from the launcher's all-apps list except those whose package appears among the
 * given default badge apps. The list is sorted by app name and shown in a RecyclerView.
 * startMoreAppsActivity turns the default AppInfo list into package names and passes them as an
 * intent extra, and onCreate reads that extra back to filter the list.
 */
package com.huawei.launcher.notificationbadge;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.huawei.launcher.AppInfo;
import com.huawei.launcher.Launcher;
import com.huawei.launcher.LauncherAppState;
import com.huawei.launcher.LauncherModel;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The other apps of the drawer (not on the default badge list), each with a box: a ticked app
 * shows the count of its notifications on its icon.
 */
public class SetMoreAppsShowBadgeActivity extends Activity {
    /**
     * Key of the ArrayList<String> extra holding the default packages to leave out.
     */
    static final String EXTRA_DEFAULT_PACKAGES = "default_badge_packages";

    /** Opens the list of the apps other than defaultApps (AppInfos of the default list). */
    public static void startMoreAppsActivity(Context context, List defaultApps) {
        ArrayList<String> packages = new ArrayList<String>();
        for (Object app : defaultApps) {
            // Every element must be an AppInfo; any other type makes this cast throw
            // ClassCastException. Entries with no component are skipped.
            AppInfo info = (AppInfo) app;
            if (info.componentName != null) {
                packages.add(info.componentName.getPackageName());
            }
        }
        Intent intent = new Intent(context, SetMoreAppsShowBadgeActivity.class).putStringArrayListExtra(EXTRA_DEFAULT_PACKAGES, packages);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-activity
        // context, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingData.getNightModeEnable(this)) {
            // The theme is set before setContentView so the inflated layout takes the night
            // styles.
            setTheme(R.style.SettingNightTheme);
        }
        setContentView(R.layout.badge_apps_act);
        setTitle(R.string.more_badge_apps_title);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ArrayList<String> defaults = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_PACKAGES);
        // The model's list is copied, so the removals and sorting below leave the shared data
        // untouched.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(LauncherAppState.getInstance().getModel().mBgAllAppsList.data);
        Launcher.hideAndPfolderAppIfNeeds(this, apps);
        // The loop walks backwards so removing index i does not shift the items still to be
        // visited. Matching is by package, so every activity of a default package is dropped. A
        // missing extra removes nothing.
        for (int i = apps.size() - 1; i >= 0; i--) {
            AppInfo app = apps.get(i);
            if (defaults != null && app.componentName != null && defaults.contains(app.componentName.getPackageName())) {
                apps.remove(i);
            }
        }
        Collections.sort(apps, LauncherModel.getAppNameComparator());
        RecyclerView list = (RecyclerView) findViewById(R.id.badge_app_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BadgeAppListAdapter(this, true, apps));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
