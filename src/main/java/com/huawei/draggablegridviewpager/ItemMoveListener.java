/*
 * Keeps stored sort indexes in step when the grid moves an app from one position to another. The
 * moved app's entry gets the target index, and each app in between shifts one slot toward the
 * vacated position. Every touched entry is added to changedApps for DoneClickListener to save. The
 * adapter is then reordered, with change notifications held back until a single
 * notifyDataSetChanged.
 */
package com.huawei.draggablegridviewpager;

import com.huawei.launcher.AppInfo;
import com.huawei.launcher.data.DrawerResortManager$SortApps;

final class ItemMoveListener implements OnItemMovedListener {
    final DraggableGridViewPagerTestActivity activity;

    ItemMoveListener(DraggableGridViewPagerTestActivity sortActivity) {
        this.activity = sortActivity;
    }

    public final void onItemMoved(int fromPosition, int toPosition) {
        if (this.activity.adapter != null) {
            AppInfo item = (AppInfo) this.activity.adapter.getApp(fromPosition);
            DrawerResortManager$SortApps mApp = (DrawerResortManager$SortApps) this.activity.appsByComponent.get(item.componentName.flattenToString());
            // Apps with no entry in the map are still moved in the adapter, but no index is
            // recorded for them.
            if (mApp != null) {
                mApp.sIndex = toPosition;
                this.activity.changedApps.add(mApp);
            }
            AppInfo info;
            // Shift the apps between the old and new position by one slot
            if (fromPosition > toPosition) {
                // Moving left, for example from 5 to 2: the apps at 4, 3 and 2 get indexes 5, 4
                // and 3.
                for (int i = fromPosition - 1; i > toPosition - 1; i--) {
                    info = (AppInfo) this.activity.adapter.getApp(i);
                    mApp = (DrawerResortManager$SortApps) this.activity.appsByComponent.get(info.componentName.flattenToString());
                    if (mApp != null) {
                        mApp.sIndex = i + 1;
                        this.activity.changedApps.add(mApp);
                    }
                }
            } else {
                // Moving right, for example from 2 to 5: the apps at 3, 4 and 5 get indexes 2, 3
                // and 4.
                for (int i = fromPosition + 1; i < toPosition + 1; i++) {
                    info = (AppInfo) this.activity.adapter.getApp(i);
                    mApp = (DrawerResortManager$SortApps) this.activity.appsByComponent.get(info.componentName.flattenToString());
                    if (mApp != null) {
                        mApp.sIndex = i - 1;
                        this.activity.changedApps.add(mApp);
                    }
                }
            }
            this.activity.adapter.setNotifyOnChange(false);
            this.activity.adapter.removeApp(item);
            this.activity.adapter.insertApp(item, toPosition);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
