package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

/**
 * The Launcher's end of the drawer broadcasts. ACTION_DRAWER_ADD_FOLDER_EVENT (drawer settings,
 * the apps chosen in ChoseAppsActivity as ComponentNames under "intent_key_apps") makes a drawer
 * folder holding those apps, in the model and the database; ACTION_UPDATA_DRAWER_SOFT (the
 * favourite order changed, or the theme store opened) lays the drawer out again in its sort order.
 */
final class LauncherDrawerReceiver extends BroadcastReceiver {
    static final String ACTION_ADD_FOLDER = "com.huawei.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT";
    static final String ACTION_RESORT = "com.huawei.launcher.ACTION_UPDATA_DRAWER_SOFT";

    private final Launcher mLauncher;

    LauncherDrawerReceiver(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_ADD_FOLDER.equals(intent.getAction())) {
            ArrayList<ComponentName> chosen = intent.getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS);
            addDrawerFolder(chosen);
        }
        if (mLauncher.mAppsCustomizeContent != null) {
            mLauncher.mAppsCustomizeContent.refreshAppsView();
        }
    }

    /** A new drawer folder with the installed apps among these, in the order chosen. */
    private void addDrawerFolder(ArrayList<ComponentName> chosen) {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (ComponentName name : chosen) {
            for (AppInfo app : mLauncher.getModel().mBgAllAppsList.data) {
                if (name.equals(app.componentName)) {
                    apps.add(app);
                    break;
                }
            }
        }
        if (apps.isEmpty()) {
            return;
        }
        FolderInfo folder = new FolderInfo();
        folder.title = mLauncher.getString(R.string.folder_name);
        LauncherModel.addItemToDatabase(mLauncher, folder, LauncherSettings.Favorites.CONTAINER_DRAWER, 0, 0, 0);
        int columns = Math.max(1, Launcher.getDeviceProfile().folderNumColumns);
        for (AppInfo app : apps) {
            ShortcutInfo item = new ShortcutInfo(app);
            int index = folder.contents.size();
            LauncherModel.addItemToDatabase(mLauncher, item, folder.id, 0, index % columns, index / columns);
            folder.add(item);
        }
    }
}
