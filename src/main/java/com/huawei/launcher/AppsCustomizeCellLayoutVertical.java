/*
 * Shows the app drawer as a single vertically scrolling grid instead of fixed pages. The
 * constructor builds the grid and picks up the header elevation controller, ruler and banner from
 * the parent. syncPageItems fills an adapter with folders sorted by title, then the parent's apps.
 * On every scroll, RulerScrollListener lights the ruler with the section names of the first and
 * last visible items and passes the grid's scroll offset to the elevation controller. When
 * scrolling stops or flings, it shows or hides the banner depending on how close the grid is to
 * the bottom.
 */
package com.huawei.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.huawei.ad.BannerAdContainerView;
import com.huawei.launcher.allapps.HeaderElevationController;
import com.huawei.launcher.util.AlphabeticIndexCompat;
import com.huawei.launcher.util.WordLocaleUtils;
import com.huawei.launcher.widget.RulerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AppsCustomizeCellLayoutVertical extends AppsCustomizeCellLayout {
    HeaderElevationController mElevationController;
    public Launcher mLauncher;
    AlphabeticIndexCompat mAlphIdx;

    BannerAdContainerView mBannerContainerView;
    RulerView rulerView;

    /**
     * The only child of this layout: the constructor removes every view the superclass added
     * before adding this grid, and the remaining methods operate on it.
     */
    AppsCustomizeVerticalContainer mShortcutsAndWidgets;
    private AppsCustomizeVerticalAdapter mAdapter;

    /**
     * Re-declares the protected scroll metrics of AbsListView as public so RulerScrollListener can
     * measure how far the grid is from its bottom.
     */
    final class AppsCustomizeVerticalContainer extends GridView {
        public final int computeVerticalScrollOffset() {
            return super.computeVerticalScrollOffset();
        }

        public AppsCustomizeVerticalContainer(Context context) {
            super(context);
        }

        public final int computeVerticalScrollRange() {
            return super.computeVerticalScrollRange();
        }

        public final int computeVerticalScrollExtent() {
            return super.computeVerticalScrollExtent();
        }
    }

    private class RulerScrollListener implements AbsListView.OnScrollListener {
        final AppsCustomizeCellLayoutVertical layout;

        RulerScrollListener(AppsCustomizeCellLayoutVertical layout) {
            this.layout = layout;
        }

        /**
         * State 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_FLING. Once idle, the distance left
         * is range minus extent minus offset. For example, range 3000, extent 1000 and offset 1000
         * leaves 1000, which is over 150, so a() is called. An offset of 1900 leaves 100, so b()
         * is called, but only if the banner is visible. A fling always calls b(), and state 1
         * (touch scroll) does nothing.
         */
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            if (this.layout.mBannerContainerView != null) {
                if (scrollState == 0) {
                    int offset = ((AppsCustomizeVerticalContainer) view).computeVerticalScrollOffset();
                    int distanceToBottom = (((AppsCustomizeVerticalContainer) view).computeVerticalScrollRange() - ((AppsCustomizeVerticalContainer) view).computeVerticalScrollExtent()) - offset;
                    if (distanceToBottom > 150) {
                        this.layout.mBannerContainerView.a();
                    } else if (this.layout.mBannerContainerView.getVisibility() == View.VISIBLE) {
                        this.layout.mBannerContainerView.b();
                    }
                } else if (2 == scrollState) {
                    this.layout.mBannerContainerView.b();
                }
            }
        }

        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // getChildAt indexes views currently on screen, so indices 0 and visibleItemCount - 1
            // are the first and last visible cells. With no visible items the index is -1, the
            // view is null and both sections stay empty strings.
            View firstView = this.layout.mShortcutsAndWidgets.getChildAt(0);
            int lastIndex = visibleItemCount - 1;
            View lastView = this.layout.mShortcutsAndWidgets.getChildAt(lastIndex);
            String firstSection = "";
            String lastSection = "";
            // Section names come from the alphabetic index when the launcher provides one,
            // otherwise from the first letter of the title via WordLocaleUtils, which requires the
            // title to be a String.
            if (!(firstView == null || !(firstView.getTag() instanceof ItemInfo) || firstView.getTag() == null)) {
                ItemInfo info = (ItemInfo) firstView.getTag();
                if (this.layout.mAlphIdx != null) {
                    firstSection = this.layout.mAlphIdx.computeSectionName(info.title);
                } else {
                    firstSection = WordLocaleUtils.getIntance().getFirstLetter((String) info.title);
                }
            }
            if (!(lastView == null || !(lastView.getTag() instanceof ItemInfo) || lastView.getTag() == null)) {
                ItemInfo lastInfo = (ItemInfo) lastView.getTag();
                if (this.layout.mAlphIdx != null) {
                    lastSection = this.layout.mAlphIdx.computeSectionName(lastInfo.title);
                } else {
                    lastSection = WordLocaleUtils.getIntance().getFirstLetter((String) lastInfo.title);
                }
            }
            if (this.layout.rulerView != null) {
                this.layout.rulerView.lightRuler(firstSection, lastSection, false);
            }
            // Runs on every scroll callback, so header elevation tracks the grid's pixel offset
            // continuously rather than only when scrolling stops.
            this.layout.mElevationController.onScrolled(this.layout.mShortcutsAndWidgets.computeVerticalScrollOffset());
        }
    }

    /**
     * Always one page, whatever the item count, because every item scrolls inside the one grid.
     */
    public final int getPageChildCount() {
        return 1;
    }

    public AppsCustomizeCellLayoutVertical(Launcher launcher, AppsCustomizePagedView view, String tabTag) {
        super(launcher, view, tabTag);
        this.mLauncher = launcher;
        removeAllViews();
        DeviceProfile dp = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int NumCols = dp.allAppsNumCols;
        this.mElevationController = ((AppsCustomizePagedView) this.mParent).getElevationController();
        this.mShortcutsAndWidgets = new AppsCustomizeVerticalContainer(this.mLauncher);
        // Using the larger cell side as column width keeps columns square
        // enough for either orientation.
        this.mShortcutsAndWidgets.setGravity(Gravity.CENTER);
        this.mShortcutsAndWidgets.setColumnWidth(Math.max(dp.cellWidthPx, dp.cellHeightPx));
        this.mShortcutsAndWidgets.setNumColumns(NumCols);
        this.mShortcutsAndWidgets.setOnScrollListener(new RulerScrollListener(this));
        addView(this.mShortcutsAndWidgets);
        // If the tab host is missing, the ruler and banner stay null; the listener checks both
        // before use.
        AppsCustomizeTabHost appsCustomizeTabHost = ((AppsCustomizePagedView) this.mParent).getTabHost();
        if (appsCustomizeTabHost != null) {
            this.rulerView = appsCustomizeTabHost.mRulerView;
            this.mBannerContainerView = appsCustomizeTabHost.getBannerContainerView();
        }
        this.mAlphIdx = this.mLauncher.getAlphabeticIndexCompat();
    }

    /**
     * Does nothing until syncPageItems has created an adapter.
     */
    public final void updateSuggestAppInfos() {
        AppsCustomizePagedView content = (AppsCustomizePagedView) this.mParent;
        if (this.mAdapter != null && content != null) {
            this.mAdapter.updateSuggestInfos(content.mSuggestApps, true);
        }
    }

    public final GridView getAppsCustomizeVerticalContainer() {
        return this.mShortcutsAndWidgets;
    }

    /**
     * Only the children currently attached to the grid are affected; views recycled in later have
     * caching as their own state dictates.
     */
    protected final void setChildrenDrawingCacheEnabled(boolean enabled) {
        int childCount = this.mShortcutsAndWidgets.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.mShortcutsAndWidgets.getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            if (enabled) {
                view.buildDrawingCache(true);
            }
        }
    }

    public final void setBackground(Drawable background) {
        super.setBackground(background);
        // Only nine-patch backgrounds change the grid padding. Top and bottom come from the
        // nine-patch's padding, while left and right are fixed at 5 and 15 pixels.
        if (background instanceof NinePatchDrawable) {
            Rect padding = new Rect();
            background.getPadding(padding);
            if (this.mShortcutsAndWidgets != null) {
                this.mShortcutsAndWidgets.setPadding(5, padding.top, 15, padding.bottom);
            }
        }
    }

    @Deprecated
    public final void setBackgroundDrawable(Drawable background) {
        Rect padding;
        super.setBackgroundDrawable(background);
        if (background instanceof NinePatchDrawable) {
            padding = new Rect();
            background.getPadding(padding);
            if (this.mShortcutsAndWidgets != null) {
                this.mShortcutsAndWidgets.setPadding(5, padding.top, 15, padding.bottom);
                // Unlike setBackground, this path also passes the nine-patch padding to the
                // elevation controller.
                this.mElevationController.updateBackgroundPadding(padding);
            }
        }
    }

    public final void removeAllViewsOnPage() {
        // Before clearing, a hardware-accelerated grid drops its layer (only on JELLY_BEAN and
        // later), while a software-rendered one turns off child drawing caches.
        // removeAllViewsInLayout then removes children without requesting a new layout.
        if (this.mShortcutsAndWidgets.isHardwareAccelerated()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.mShortcutsAndWidgets.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }
        this.mShortcutsAndWidgets.removeAllViewsInLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public final void syncPageItems() {
        if (this.mShortcutsAndWidgets != null) {
            removeAllViewsOnPage();
            AppsCustomizePagedView content = (AppsCustomizePagedView) this.mParent;
            List<Object> appsList = new ArrayList();
            List<Object> foldersList = new ArrayList();
            // Only the "APPS" tab gets content; any other tab ends up with an empty adapter.
            if (TextUtils.equals(this.mTabtag, "APPS")) {
                appsList.addAll(content.mApps);
                foldersList = getFolderInfoList();
            }
            ArrayList<Object> data = new ArrayList();
            // Folders are added before apps, so they fill the first positions and the top rows of
            // the grid.
            data.addAll(foldersList);
            data.addAll(appsList);
            this.mAdapter = new AppsCustomizeVerticalAdapter(data, this.mLauncher, (AppsCustomizePagedView) this.mParent, this.mShortcutsAndWidgets);
            this.mAdapter.updateSuggestInfos(content.mSuggestApps, false);
            this.mShortcutsAndWidgets.setAdapter(this.mAdapter);
            this.mAdapter.setGridView(this.mShortcutsAndWidgets);
            // Value 2 is View.LAYER_TYPE_HARDWARE. A grid that is not hardware-accelerated gets a
            // hardware layer and returns early. An accelerated one instead enables drawing caches
            // for this layout and for the grid's current children.
            if (!this.mShortcutsAndWidgets.isHardwareAccelerated()) {
                this.mShortcutsAndWidgets.setLayerType(2, null);
                return;
            }
            setChildrenDrawnWithCacheEnabled(true);
            setChildrenDrawingCacheEnabled(true);
        }
    }

    public final void setGridSize(int x, int y) {
        super.setGridSize(x, y);
    }

    /**
     * The position indexes the adapter data, where all folders come before the first app.
     */
    public final void jumpToPosition(int position) {
        this.mShortcutsAndWidgets.setSelection(position);
    }

    private ArrayList getFolderInfoList() {
        ArrayList foldersList = new ArrayList();
        // Copies every folder held in LauncherModel.sAppsFolders so the sort below reorders this
        // copy.
        for (FolderInfo folderInfo : (Collection<FolderInfo>) LauncherModel.sAppsFolders.values()) {
            foldersList.add(folderInfo);
        }
        // Compares trimmed titles with a Collator for the default locale, giving locale-aware
        // alphabetical order; for example, leading spaces in " Tools" do not move it ahead of
        // "Games".
        Collections.sort(foldersList, new Comparator() {
            public final int compare(Object object1, Object object2) {
                return Collator.getInstance().compare(((FolderInfo) object1).title.toString().trim(), ((FolderInfo) object2).title.toString().trim());
            }
        });
        return foldersList;
    }
}
