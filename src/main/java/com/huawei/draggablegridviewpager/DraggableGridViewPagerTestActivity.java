/*
 * Lets the user drag launcher apps into a custom order and saves it. onCreate copies the model's
 * app list and follows one of two paths. If no stored order exists, it sorts the list by name and
 * queues every app as a new entry indexed by position. Otherwise it loads the stored entries and
 * sorts by their indexes, and SortIndexComparator queues unknown apps along the way. The listeners
 * share this activity's lists and map: ItemMoveListener records moved entries in changedApps, and
 * DoneClickListener writes newApps and changedApps through the resort manager.
 */
package com.huawei.draggablegridviewpager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.tracking.agent.ActivityTracker;
import com.huawei.launcher.AppInfo;
import com.huawei.launcher.Launcher;
import com.huawei.launcher.LauncherAppState;
import com.huawei.launcher.LauncherModel;
import com.huawei.launcher.data.DrawerResortManager;
import com.huawei.launcher.data.DrawerResortManager$SortApps;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DraggableGridViewPagerTestActivity extends Activity {
    LauncherModel launcherModel;
    Drawable defaultIcon;
    private DraggableGridViewPager gridViewPager;
    AppGridAdapter adapter;
    /**
     * Shallow copy of the model's app list, filtered and sorted in onCreate.
     */
    ArrayList allApps;
    /**
     * Entries not yet stored. applySortOrder fills it when no order exists, and
     * SortIndexComparator fills it with unknown apps; DoneClickListener inserts whatever is left.
     */
    List newApps;
    /**
     * Entries whose sIndex changed through drag moves; one entry can appear more than once.
     */
    List changedApps;
    /**
     * Only created and cleared in this class.
     */
    List pendingApps;
    /**
     * One entry per app, keyed by flattened component name; ItemMoveListener and
     * SortIndexComparator look apps up here.
     */
    HashMap appsByComponent;
    DrawerResortManager resortManager;
    /**
     * True when the manager had no stored entries, meaning the list is in name order and every app
     * is new.
     */
    boolean noSavedOrder = false;
    /**
     * Largest stored sId; new entries are inserted with ids above it.
     */
    private int maxAppId = 0;
    int maxSortIndex = 0;

    /**
     * Turns queued apps into entries. Without a saved order, each app in the name-sorted list
     * becomes a new entry whose index is its position, and nothing is written until Done.
     * Otherwise the entries SortIndexComparator queued are inserted right away with ids maxAppId +
     * i + 1; for example, maxAppId 12 gives ids 13 and 14 for two new apps.
     */
    private void applySortOrder(List sortedApps) {
        int length = this.allApps.size();
        int i;
        DrawerResortManager$SortApps mApp;
        long result;
        if (this.noSavedOrder) {
            for (i = 0; i < length; i++) {
                AppInfo app = (AppInfo) this.allApps.get(i);
                mApp = new DrawerResortManager$SortApps();
                mApp.sAppName = app.title.toString();
                mApp.sComponentName = app.componentName.flattenToString();
                mApp.sIndex = i;
                this.appsByComponent.put(mApp.sComponentName, mApp);
                this.newApps.add(mApp);
            }
            return;
        }

        if (!this.newApps.isEmpty()) {
            if (this.resortManager == null) {
                this.resortManager = DrawerResortManager.getInstance(this);
            }
            if (this.newApps.size() > 0) {
                for (i = 0; i < this.newApps.size(); i++) {
                    mApp = (DrawerResortManager$SortApps) this.newApps.get(i);
                    result = this.resortManager.insert(mApp, (this.maxAppId + i) + 1);
                    // A result of -1 leaves the entry out of the map. The queue is cleared below
                    // either way, so that entry is not retried on Done.
                    if (result != -1) {
                        mApp.sId = (int) result;
                        this.appsByComponent.put(mApp.sComponentName, mApp);
                    }
                }
                this.newApps.clear();
            }
        }
    }

    /**
     * Rebuilds the map from the stored entries and records the largest sIndex and sId. This must
     * run before sorting, because SortIndexComparator numbers new entries from maxSortIndex.
     */
    private void recordSortedApps(List sortedApps) {
        this.appsByComponent.clear();
        for (DrawerResortManager$SortApps mApp : (List<DrawerResortManager$SortApps>) sortedApps) {
            this.appsByComponent.put(mApp.sComponentName, mApp);
            this.maxSortIndex = mApp.sIndex > this.maxSortIndex ? mApp.sIndex : this.maxSortIndex;
            this.maxAppId = mApp.sId > this.maxAppId ? mApp.sId : this.maxAppId;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draggable_grid_view_pager_test);
        getActionBar().setTitle(R.string.sort_style_custom);
        LauncherAppState appState = LauncherAppState.getInstance();
        this.launcherModel = appState.getModel();
        // Cloned so the filtering and sorting below do not reorder the model's own list.
        this.allApps = (ArrayList) this.launcherModel.mBgAllAppsList.data.clone();
        Launcher.hideAndPfolderAppIfNeeds(this, this.allApps);
        Launcher.folderAppIfNeeds(this.allApps);
        this.newApps = new ArrayList();
        this.pendingApps = new ArrayList();
        this.changedApps = new ArrayList();
        this.appsByComponent = new HashMap();
        this.defaultIcon = appState.getIconCache().getFullResDefaultActivityIcon();
        this.resortManager = DrawerResortManager.getInstance(this);
        // Any exception in this block is dropped, and setup goes on with the list as far as it
        // got.
        try {
            List sortedApps = this.resortManager.getSortApps();
            if (sortedApps.size() == 0) {
                this.noSavedOrder = true;
                // Name sort must come first, because applySortOrder takes each app's index from
                // its list position.
                Collections.sort(this.allApps, LauncherModel.getAppNameComparator());
                applySortOrder(sortedApps);
            } else {
                this.noSavedOrder = false;
                recordSortedApps(sortedApps);
                // Sorting also queues every app without a stored entry into newApps, which
                // applySortOrder then writes.
                Collections.sort(this.allApps, new SortIndexComparator(this));
                applySortOrder(sortedApps);
            }
        } catch (Exception e) {
        }
        this.gridViewPager = (DraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);
        this.adapter = new AppGridAdapter(this, this);
        this.gridViewPager.setAdapter(this.adapter);
        this.gridViewPager.setDragStateListener(new ActivityDragListener(this));
        this.gridViewPager.setOnItemClickListener(new NoOpItemClickListener(this));
        this.gridViewPager.setOnItemLongClickListener(new AlwaysLongClickListener(this));
        this.gridViewPager.setOnItemMovedListener(new ItemMoveListener(this));
        Button cancelButton = (Button) findViewById(R.id.cancel);
        Button doneButton = (Button) findViewById(R.id.done);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        doneButton.setOnClickListener(new DoneClickListener(this));
    }

    /**
     * Empties the shared collections before the activity goes away.
     */
    protected void onDestroy() {
        this.appsByComponent.clear();
        this.newApps.clear();
        this.changedApps.clear();
        this.pendingApps.clear();
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
