/*
 * Orders apps by the sIndex of their stored entries in the activity's map, for sorting the list
 * when a stored order exists. Comparing also has a side effect. An app with no entry is queued
 * once in newApps, matched by component name, with index maxSortIndex + queue size + 1, so
 * recordSortedApps must run first. Any exception, such as a null title, makes the pair compare as
 * equal.
 */
package com.huawei.draggablegridviewpager;

import com.huawei.launcher.AppInfo;
import com.huawei.launcher.data.DrawerResortManager$SortApps;

import java.util.Comparator;
import java.util.List;

final class SortIndexComparator implements Comparator {
    final DraggableGridViewPagerTestActivity activity;

    SortIndexComparator(DraggableGridViewPagerTestActivity sortActivity) {
        this.activity = sortActivity;
    }

    private int compareApps(AppInfo app1, AppInfo app2) {
        int order = 0;
        try {
            DrawerResortManager$SortApps mApp = (DrawerResortManager$SortApps) this.activity.appsByComponent.get(app1.componentName.flattenToString());
            DrawerResortManager$SortApps mApp2 = (DrawerResortManager$SortApps) this.activity.appsByComponent.get(app2.componentName.flattenToString());
            // Apps without a stored order are queued as new entries
            if (mApp == null) {
                DrawerResortManager$SortApps mApp1 = new DrawerResortManager$SortApps();
                mApp1.sAppName = app1.title.toString();
                mApp1.sComponentName = app1.componentName.flattenToString();
                // With maxSortIndex 30 and two apps already queued, the next queued app gets index
                // 33.
                mApp1.sIndex = (this.activity.maxSortIndex + this.activity.newApps.size()) + 1;
                boolean result = false;
                // This scan stops a later comparison of the same app from queuing it again. The
                // index is computed before the check, so it only advances when an entry is
                // actually added.
                for (DrawerResortManager$SortApps app : (List<DrawerResortManager$SortApps>) this.activity.newApps) {
                    if (app.sComponentName.equals(mApp1.sComponentName)) {
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    this.activity.newApps.add(mApp1);
                }
                // Unknown apps sort after apps with a stored order, matching the index they are
                // queued with; unknown apps compare equal to each other.
                return mApp2 == null ? 0 : 1;
            } else if (mApp2 == null) {
                // Same queuing as above, for the second app.
                DrawerResortManager$SortApps mApp1 = new DrawerResortManager$SortApps();
                mApp1.sAppName = app2.title.toString();
                mApp1.sComponentName = app2.componentName.flattenToString();
                mApp1.sIndex = (this.activity.maxSortIndex + this.activity.newApps.size()) + 1;
                boolean result = false;
                for (DrawerResortManager$SortApps app : (List<DrawerResortManager$SortApps>) this.activity.newApps) {
                    if (app.sComponentName.equals(mApp1.sComponentName)) {
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    this.activity.newApps.add(mApp1);
                }
                return -1;
            }
            // Equal indexes give 0, which keeps those apps in their current order because
            // Collections.sort is stable.
            order = mApp.sIndex > mApp2.sIndex ? 1 : (mApp.sIndex < mApp2.sIndex ? -1 : 0);
        } catch (Exception e) {
        }
        return order;
    }

    public final int compare(Object object1, Object object2) {
        return compareApps((AppInfo) object1, (AppInfo) object2);
    }
}
