/*
 * List adapter for a vertical app drawer that shows suggested apps first, then the drawer items.
 * Positions below the suggestion count map into mSuggestInfos and later ones into mData shifted by
 * that count; getCount is the sum of both. getView builds PagedViewIcon rows for applications and
 * FolderIcon rows for folders, with the AppsCustomizePagedView parent as their listener.
 * updateSuggestInfos replaces the suggestions and, when the parent sets mShowApps, rebinds the
 * visible suggestion icons in place instead of refreshing the whole list.
 */
package com.huawei.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

public final class AppsCustomizeVerticalAdapter extends BaseAdapter {
    /**
     * Set through setGridView; while it is null, updateSuggestInfos falls back to
     * notifyDataSetChanged.
     */
    private AppsCustomizeCellLayoutVertical.AppsCustomizeVerticalContainer mGridView = null;
    /**
     * Device profile read once in the constructor; it supplies allAppsNumCols and cellHeightPx.
     */
    private DeviceProfile grid;
    /**
     * Drawer items that follow the suggestions; never null after construction.
     */
    private ArrayList mData;
    private ArrayList mSuggestInfos;
    private Launcher mLauncher;
    private AppsCustomizePagedView mParent;
    private ViewGroup mShortcutsAndWidgets;
    /**
     * Read only in the constructor, so this adapter does not pick up a later change to the
     * two-line label setting.
     */
    private boolean mTextTwoLine;

    /**
     * A null data list becomes an empty one, so getCount and getItemInfo never see null.
     */
    public AppsCustomizeVerticalAdapter(ArrayList data, Launcher launch, AppsCustomizePagedView viewpaged, ViewGroup shortcutviewgroup) {
        this.mData = data;
        if (this.mData == null) {
            this.mData = new ArrayList();
        }
        this.mSuggestInfos = new ArrayList();
        this.mLauncher = launch;
        this.mParent = viewpaged;
        this.mShortcutsAndWidgets = shortcutviewgroup;
        this.mTextTwoLine = SettingData.getDrawerDisplayLabelAsTwoLines(launch);
        this.grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    /**
     * Example: with 4 suggestions, position 2 returns mSuggestInfos[2] and position 6 returns
     * mData[2]. A position at or past getCount throws from ArrayList.get.
     */
    private ItemInfo getItemInfo(int position) {
        if (this.mSuggestInfos.size() > position) {
            return (ItemInfo) this.mSuggestInfos.get(position);
        }
        return (ItemInfo) this.mData.get(position - this.mSuggestInfos.size());
    }

    @Override
    public final int getCount() {
        return this.mSuggestInfos.size() + this.mData.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemInfo(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the item rather than its position, which matches hasStableIds returning
        // true.
        return getItemInfo(position).id;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches getItemViewType: 0 for applications, 1 for folders, 2 for anything else.
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        ItemInfo itemInfo = getItemInfo(position);
        if (itemInfo.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
            return 0;
        }
        if (itemInfo.itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER) {
            return 1;
        }
        return 2;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // isLayout marks a newly created view that still needs list layout params; type is the
        // view type stored in them.
        boolean isLayout = false;
        int type = 2;
        View child = null;
        ItemInfo info = getItemInfo(position);
        if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
            PagedViewIcon icon;
            // A recycled view is reused only if it is a PagedViewIcon. Otherwise a new icon is
            // inflated without being attached to mShortcutsAndWidgets.
            if (convertView == null || !(convertView instanceof PagedViewIcon)) {
                icon = (PagedViewIcon) this.mLauncher.getLayoutInflater().inflate(R.layout.apps_customize_application, this.mShortcutsAndWidgets, false);
                icon.setOnClickListener(this.mParent);
                icon.setOnLongClickListener(this.mParent);
                icon.setOnTouchListener(this.mParent);
                icon.setOnKeyListener(this.mParent);
                type = 0;
                isLayout = true;
            } else {
                // Recycled icons keep the listeners and layout params they got when inflated.
                icon = (PagedViewIcon) convertView;
            }
            child = icon;
            if (info instanceof SuggestAppInfo) {
                this.mParent.applySuggestApp(icon, (SuggestAppInfo) info, position);
                // The condition reduces to "more suggestions than columns and the position is in
                // the first row". With 4 columns and 6 suggestions, positions 0 to 3 have no
                // bottom line and 4 to 5 have one; with 3 suggestions every one has a line.
                if (this.mSuggestInfos.size() > this.grid.allAppsNumCols && (this.mSuggestInfos.size() <= this.grid.allAppsNumCols || position < this.grid.allAppsNumCols)) {
                    icon.setBottomLine(false);
                } else {
                    icon.setBottomLine(true);
                }
            } else {
                // Ordinary apps get their AppInfo applied, and their click and long-click
                // listeners are set again on each bind.
                icon.setBottomLine(false);
                icon.setCornerBitmap();
                icon.applyFromApplicationInfo((AppInfo) info, this.mParent);
                icon.setOnClickListener(this.mParent);
                icon.setOnLongClickListener(this.mParent);
            }
        } else {
            // Folder icons are built from XML on every call and convertView is never reused. Items
            // of any other type leave child null, and null is returned.
            if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER) {
                FolderIcon folderIcon = FolderIcon.fromXml(R.layout.folder_icon, this.mLauncher, this.mShortcutsAndWidgets, (FolderInfo) info);
                child = folderIcon;
                folderIcon.setFolderIconNameColor(SettingData.getDrawerIconLabelColor(this.mLauncher));
                folderIcon.setTextVisible(true);
                folderIcon.setOnLongClickListener(this.mParent);
                folderIcon.setOnTouchListener(this.mParent);
                folderIcon.setOnKeyListener(this.mParent);
                type = 1;
                isLayout = true;
            }
        }
        if (isLayout) {
            // Extra height above cellHeightPx is 10 for one-line labels or 30 for two, plus 50 on
            // small phones or 82 otherwise. For example, two lines on a normal phone gives
            // cellHeightPx + 112.
            int cellHeight = 10;
            if (this.mTextTwoLine) {
                cellHeight = 30;
            }
            if (Launcher.isSmallPhone) {
                cellHeight += 50;
            } else {
                cellHeight += 82;
            }
            // The view type is passed so the list can recycle views by it.
            child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.grid.cellHeightPx + cellHeight, type));
        }
        return child;
    }

    /**
     * Until this is called, updateSuggestInfos cannot rebind in place and refreshes the whole
     * list.
     */
    public final void setGridView(AppsCustomizeCellLayoutVertical.AppsCustomizeVerticalContainer gridView) {
        this.mGridView = gridView;
    }

    /**
     * A null list is ignored and the old suggestions stay. With requestLayout false the list is
     * replaced, but no view is refreshed.
     */
    public final void updateSuggestInfos(ArrayList apps, boolean requestLayout) {
        if (apps != null) {
            this.mSuggestInfos.clear();
            this.mSuggestInfos.addAll(apps);
            if (requestLayout) {
                // The in-place path runs while mShowApps is set and clears the flag at the end;
                // the early return on a missing child leaves the flag set.
                if (this.mParent.mShowApps) {
                    // In-place rebinding needs the list scrolled to the top, so child i is the
                    // view for position i.
                    if (this.mGridView != null && this.mGridView.getFirstVisiblePosition() == 0) {
                        for (int i = 0; i < this.mSuggestInfos.size(); i++) {
                            ItemInfo info = (ItemInfo) this.mSuggestInfos.get(i);
                            View child = this.mGridView.getChildAt(i);
                            // If any suggestion lacks an on-screen PagedViewIcon, the whole list
                            // is refreshed instead; icons rebound before this point are bound
                            // again by that refresh.
                            if (child == null || !(child instanceof PagedViewIcon)) {
                                notifyDataSetChanged();
                                return;
                            }
                            this.mParent.applySuggestApp(child, (SuggestAppInfo) info, i);
                            // Same bottom-line rule as getView, applied to the rebound icon.
                            if (this.mSuggestInfos.size() > this.grid.allAppsNumCols && (this.mSuggestInfos.size() <= this.grid.allAppsNumCols || i < this.grid.allAppsNumCols)) {
                                ((PagedViewIcon) child).setBottomLine(false);
                            } else {
                                ((PagedViewIcon) child).setBottomLine(true);
                            }
                        }
                    } else {
                        notifyDataSetChanged();
                    }
                    this.mParent.mShowApps = false;
                    return;
                }
                // Without the mShowApps flag, the whole list is always refreshed.
                notifyDataSetChanged();
            }
        }
    }
}
