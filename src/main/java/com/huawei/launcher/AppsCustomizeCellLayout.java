package com.huawei.launcher;

import android.view.View;

/**
 * One page of the app drawer. As a plain grid page (the horizontal drawer) it holds PagedViewIcons in
 * its cells; the list and vertical-grid pages replace the cell container with one scrolling view.
 */
public class AppsCustomizeCellLayout extends CellLayout implements Page {
    /** The drawer tab this page shows; only the "APPS" tab has items. */
    String mTabtag;
    Launcher mLauncher;
    AppsCustomizePagedView mParent;
    /** The drawer items of a grid page, row by row. */
    private java.util.List<ItemInfo> mItems = new java.util.ArrayList<ItemInfo>();

    public AppsCustomizeCellLayout(Launcher launcher, AppsCustomizePagedView parent, String tabTag) {
        super(launcher);
        mLauncher = launcher;
        mParent = parent;
        mTabtag = tabTag;
    }

    @Override
    public void setGridSize(int x, int y) {
        super.setGridSize(x, y);
    }

    /** The items a grid page shows, starting at its top-left cell. */
    void setItems(java.util.List<ItemInfo> items) {
        mItems = items;
    }

    public int getPageChildCount() {
        return getShortcutsAndWidgets().getChildCount();
    }

    public void removeAllViewsOnPage() {
        getShortcutsAndWidgets().removeAllViews();
        setGridSize(mCountX, mCountY);
    }

    /** Builds the icons of this page again from its items. */
    public void syncPageItems() {
        removeAllViewsOnPage();
        for (int i = 0; i < mItems.size() && i < mCountX * mCountY; i++) {
            ItemInfo info = mItems.get(i);
            View view;
            if (info instanceof FolderInfo) {
                FolderIcon icon = FolderIcon.fromXml(com.huaweilauncher.nova3e.launchemfortheme.R.layout.folder_icon, mLauncher,
                        this, (FolderInfo) info);
                icon.setFolderIconNameColor(com.huawei.launcher.setting.data.SettingData.getDrawerIconLabelColor(mLauncher));
                icon.setOnLongClickListener(mParent);
                view = icon;
            } else {
                PagedViewIcon icon = (PagedViewIcon) mLauncher.getInflater().inflate(
                        com.huaweilauncher.nova3e.launchemfortheme.R.layout.apps_customize_application, this, false);
                icon.applyFromApplicationInfo((AppInfo) info, mParent);
                icon.setOnClickListener(mParent);
                icon.setOnLongClickListener(mParent);
                icon.setOnTouchListener(mParent);
                icon.setOnKeyListener(mParent);
                view = icon;
            }
            addViewToCellLayout(view, -1, i, new CellLayout$LayoutParams(i % mCountX, i / mCountX, 1, 1), true);
        }
    }

    /** On the paged grid the drawer turns to the page that holds the position-th item. */
    public void jumpToPosition(int position) {
        mParent.snapToPage(position / (mCountX * mCountY));
    }

    /** The list and vertical pages hold one full-size scrolling child instead of the cell container. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != getShortcutsAndWidgets()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }
}
