package com.huawei.launcher;

import java.util.ArrayList;

/**
 * The installed launchable apps, sorted by title, as the model last loaded them.
 */
public class AllAppsList {
    public ArrayList<AppInfo> data = new ArrayList<AppInfo>();
}
