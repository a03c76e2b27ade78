/*
 * Orders launcher items by the custom order stored in DrawerResortManager, which is read once when
 * the comparator is built. Items compare by the sIndex of the entry matching their flattened
 * component name. When nothing is stored, every comparison falls back to the launcher's app-name
 * comparator. Changes to the stored order after construction are not seen by an existing instance.
 */
package com.huawei.draggablegridviewpager;

import android.content.Context;

import com.huawei.launcher.ItemInfo;
import com.huawei.launcher.LauncherModel;
import com.huawei.launcher.data.DrawerResortManager;
import com.huawei.launcher.data.DrawerResortManager$SortApps;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class SortedAppComparator implements Comparator {
    /**
     * Stored entries keyed by flattened component name; if two entries share a name, the later one
     * wins.
     */
    HashMap sortIndexes;
    /**
     * Fixed at construction: true only when the manager returned no entries.
     */
    private boolean useNameSort;

    public SortedAppComparator(Context context) {
        DrawerResortManager sortManager = DrawerResortManager.getInstance(context);
        this.sortIndexes = new HashMap();
        List sortedIds = sortManager.getSortApps();
        if (sortedIds.size() == 0) {
            this.useNameSort = true;
        } else {
            this.useNameSort = false;
        }
        for (DrawerResortManager$SortApps sortApps : (List<DrawerResortManager$SortApps>) sortedIds) {
            this.sortIndexes.put(sortApps.sComponentName, sortApps);
        }
    }

    public final int compare(Object object1, Object object2) {
        ItemInfo item1 = (ItemInfo) object1;
        ItemInfo item2 = (ItemInfo) object2;
        if (this.useNameSort) {
            return LauncherModel.getAppNameComparator().compare(item1, item2);
        }
        // Items with no stored entry sort after stored ones. Two unstored items compare as
        // equal.
        if (this.sortIndexes.get(item1.componentName.flattenToString()) == null) {
            return this.sortIndexes.get(item2.componentName.flattenToString()) == null ? 0 : 1;
        }
        if (this.sortIndexes.get(item2.componentName.flattenToString()) == null) {
            return -1;
        }
        // Both lookups are known to be non-null here. For example, indexes 4 and 9 return −1,
        // putting item1 first.
        int index1 = ((DrawerResortManager$SortApps) this.sortIndexes.get(item1.componentName.flattenToString())).sIndex;
        int index2 = ((DrawerResortManager$SortApps) this.sortIndexes.get(item2.componentName.flattenToString())).sIndex;
        if (index1 > index2) {
            return 1;
        }
        if (index1 < index2) {
            return -1;
        }
        return 0;
    }
}
