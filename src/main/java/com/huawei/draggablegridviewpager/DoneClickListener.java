/*
 * Saves the custom app order when Done is tapped. Queued new entries are inserted and moved
 * entries updated through the resort manager, and each list is cleared after writing. The apps
 * sort setting is then switched to mode 3, and the activity finishes with RESULT_OK.
 */
package com.huawei.draggablegridviewpager;

import android.app.Activity;
import android.view.View;

import com.huawei.launcher.data.DrawerResortManager;
import com.huawei.launcher.data.DrawerResortManager$SortApps;
import com.huawei.launcher.setting.data.SettingData;

import java.util.List;

final class DoneClickListener implements View.OnClickListener {
    final DraggableGridViewPagerTestActivity activity;

    DoneClickListener(DraggableGridViewPagerTestActivity sortActivity) {
        this.activity = sortActivity;
    }

    public final void onClick(View view) {
        if (this.activity.resortManager == null) {
            this.activity.resortManager = DrawerResortManager.getInstance(this.activity);
        }
        // Entries are written in queue order, and the list is cleared so the same entries are not
        // inserted twice.
        if (this.activity.newApps.size() > 0) {
            for (DrawerResortManager$SortApps app : (List<DrawerResortManager$SortApps>) this.activity.newApps) {
                this.activity.resortManager.insert(app);
            }
            this.activity.newApps.clear();
        }
        if (this.activity.changedApps.size() > 0) {
            // changedApps can hold the same entry more than once after several moves; each
            // occurrence is sent to update with its latest sIndex.
            for (DrawerResortManager$SortApps app : (List<DrawerResortManager$SortApps>) this.activity.changedApps) {
                this.activity.resortManager.update(app);
            }
            this.activity.changedApps.clear();
        }
        // The old sort setting is removed before the custom mode 3 is stored.
        SettingData.removeAppsSort(this.activity);
        SettingData.setAppsSort(this.activity, 3);
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
