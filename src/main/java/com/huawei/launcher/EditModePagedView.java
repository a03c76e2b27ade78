package com.huawei.launcher;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * The edit pane under the overview's pages, with pages per ContentType (tools, widgets, apps,
 * wallpapers). It keeps the drawer's apps for the apps it offers.
 */
public class EditModePagedView extends PagedView {
    Launcher mLauncher;
    /** The apps the drawer shows, set when the overview has opened. */
    final ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    /** Takes a copy of the drawer's apps. */
    void setApps(ArrayList<AppInfo> apps) {
        mApps.clear();
        if (apps != null) {
            mApps.addAll(apps);
        }
    }
}
