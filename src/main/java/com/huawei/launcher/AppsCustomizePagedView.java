package com.huawei.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.huawei.draggablegridviewpager.SortedAppComparator;
import com.huawei.launcher.allapps.HeaderElevationController;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.AlphabeticIndexCompat;
import com.huawei.launcher.util.WordLocaleUtils;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The drawer's content: the apps the launcher may show (hidden, private-folder and drawer-folder apps
 * left out), by name or in the user's own order, as the drawer setting lays them out: pages of icons
 * ("Horizontal"), one scrolling grid with suggested apps and folders first ("Vertical"), or one list
 * ("List").
 */
public class AppsCustomizePagedView extends PagedView implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, View.OnKeyListener, DragSource {
    /** Set when the launcher runs without a drawer; the drawer's entries then stay away. */
    public static boolean DISABLE_ALL_APPS = false;
    static final String TAB_APPS = "APPS";
    static final String ORIENTATION_VERTICAL = "Vertical";
    static final String ORIENTATION_LIST = "List";
    static final String KEY_ALL_APPS_CLING_DISMISSED = "cling_gel.all_apps.dismissed";

    Launcher mLauncher;
    AppsCustomizeTabHost mTabHost;
    /** The apps the drawer shows, in drawer order. */
    ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    /** Suggested apps of the offer server, shown first in the vertical grid. */
    ArrayList<SuggestAppInfo> mSuggestApps = new ArrayList<SuggestAppInfo>();
    /** Set when the drawer opens, so the suggestions are rebound where they stand. */
    boolean mShowApps;
    /** The free cell and the cell under a dragged icon while the custom order is dragged on a page. */
    int[] mEmptyCell = {-1, -1};
    int[] mTargetCell = {-1, -1};
    /** Grid mode: the folders and apps in page order. */
    private final ArrayList<ItemInfo> mPagedItems = new ArrayList<ItemInfo>();
    /** Icon loads of suggestions, held until they are done. */
    private final ArrayList<Target> mIconTargets = new ArrayList<Target>();
    final AppsCustomizePagedView$4 mFacebookTileClickListener = new AppsCustomizePagedView$4();
    final AppsCustomizePagedView$8 mCloudTechTileClickListener = new AppsCustomizePagedView$8();
    final AppsCustomizePagedView$9 mDuTileClickListener = new AppsCustomizePagedView$9();
    final AppsCustomizePagedView$5 mAdLoadListener = new AppsCustomizePagedView$5(this);
    final AppsCustomizePagedView$11 mReorderAlarmListener = new AppsCustomizePagedView$11(this);
    final AppsCustomizePagedView$12 mDragExitAlarmListener = new AppsCustomizePagedView$12(this);

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        mFacebookTileClickListener.this$0 = this;
        mCloudTechTileClickListener.this$0 = this;
        mDuTileClickListener.this$0 = this;
    }

    public AppsCustomizeTabHost getTabHost() {
        return mTabHost;
    }

    public HeaderElevationController getElevationController() {
        return mTabHost.mElevationController;
    }

    /** Shows these apps (all the launchable ones, by name): filtered, ordered and laid out again. */
    public void setApps(ArrayList<AppInfo> apps) {
        ArrayList<AppInfo> shown = new ArrayList<AppInfo>(apps);
        Launcher.hideAndPfolderAppIfNeeds(mLauncher, shown);
        Launcher.folderAppIfNeeds(shown);
        if (SettingData.getAppsSort(mLauncher) == AppsCustomizeTabHost.SORT_CUSTOM) {
            Collections.sort(shown, new SortedAppComparator(mLauncher));
        } else {
            Collections.sort(shown, LauncherModel.getAppNameComparator());
        }
        if (SettingData.getAppsSort(mLauncher) == 2) { // broadcasts: "Most used first", by name among the rest
            Collections.sort(shown, new FavoriteAppComparator(mLauncher));
        } else if (SettingData.getAppsSort(mLauncher) == 1) { // "Newest first", by name among apps installed together
            Collections.sort(shown, new java.util.Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    return Long.compare(b.firstInstallTime, a.firstInstallTime);
                }
            });
        }
        mApps = shown;
        syncPages();
    }

    /** Lays out the model's apps again, e.g. after the hidden apps or the order changed. */
    public void refreshAppsView() {
        setApps(mLauncher.getModel().mBgAllAppsList.data);
        mLauncher.mDrawerShowApps = mApps;
    }

    /** Builds the pages for the drawer setting: one list, one vertical grid, or pages of icons. */
    void syncPages() {
        removeAllViews();
        mPagedItems.clear();
        String orientation = SettingData.getDrawerOrientation(mLauncher);
        if (ORIENTATION_LIST.equals(orientation)) {
            AppsCustomizeCellLayoutList page = new AppsCustomizeCellLayoutList(mLauncher, this, TAB_APPS);
            addView(page);
            page.syncPageItems();
        } else if (ORIENTATION_VERTICAL.equals(orientation)) {
            AppsCustomizeCellLayoutVertical page = new AppsCustomizeCellLayoutVertical(mLauncher, this, TAB_APPS);
            addView(page);
            page.syncPageItems();
        } else {
            ArrayList<Map.Entry<Long, FolderInfo>> folders = new ArrayList<Map.Entry<Long, FolderInfo>>(
                    LauncherModel.sAppsFolders.entrySet());
            Collections.sort(folders, new AppsCustomizePagedView$3(this));
            for (Map.Entry<Long, FolderInfo> folder : folders) {
                mPagedItems.add(folder.getValue());
            }
            mPagedItems.addAll(mApps);
            DeviceProfile grid = Launcher.getDeviceProfile();
            boolean landscape = getResources().getConfiguration().orientation
                    == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
            int columns = Math.max(1, landscape ? grid.allAppsLandscapeGridNumCols : grid.allAppsPortraitGridNumCols);
            int rows = Math.max(1, landscape ? grid.allAppsLandscapeGridNumRows : grid.allAppsPortraitGridNumRows);
            int perPage = columns * rows;
            for (int start = 0; start == 0 || start < mPagedItems.size(); start += perPage) {
                AppsCustomizeCellLayout page = new AppsCustomizeCellLayout(mLauncher, this, TAB_APPS);
                page.setGridSize(columns, rows);
                page.setItems(new ArrayList<ItemInfo>(mPagedItems.subList(start, Math.min(start + perPage, mPagedItems.size()))));
                addView(page);
                page.syncPageItems();
            }
        }
        setCurrentPage(0);
    }

    /** The drawer opens: the suggestions are bound again and the first-time hint is shown. */
    void onShow() {
        mShowApps = true;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppsCustomizeCellLayoutVertical) {
                ((AppsCustomizeCellLayoutVertical) getChildAt(i)).updateSuggestAppInfos();
            }
        }
        post(new AppsCustomizePagedView$1(this));
    }

    /** Shows once, on the first opening, how the letter index is used. */
    void showAllAppsCling() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mLauncher);
        if (!prefs.getBoolean(KEY_ALL_APPS_CLING_DISMISSED, false)) {
            Toast.makeText(mLauncher, R.string.all_apps_cling_text, Toast.LENGTH_LONG).show();
            prefs.edit().putBoolean(KEY_ALL_APPS_CLING_DISMISSED, true).apply();
        }
    }

    /** The section (index letter) an item is listed under, as the pages compute it. */
    String sectionOf(ItemInfo info) {
        AlphabeticIndexCompat index = mLauncher.getAlphabeticIndexCompat();
        if (index != null) {
            return index.computeSectionName(info.title);
        }
        return WordLocaleUtils.getIntance().getFirstLetter(String.valueOf(info.title));
    }

    /** Brings the first item of the letter ("#": not a letter) into view. */
    void jumpToLetter(String letter) {
        View page = getPageAt(getCurrentPage());
        if (!(page instanceof AppsCustomizeCellLayout)) {
            return;
        }
        ArrayList<Object> items = new ArrayList<Object>();
        if (page instanceof AppsCustomizeCellLayoutList) {
            addAdapterItems(((AppsCustomizeCellLayoutList) page).getAppsListView().getAdapter(), items);
        } else if (page instanceof AppsCustomizeCellLayoutVertical) {
            addAdapterItems(((AppsCustomizeCellLayoutVertical) page).getAppsCustomizeVerticalContainer().getAdapter(), items);
        } else {
            items.addAll(mPagedItems);
        }
        for (int i = 0; i < items.size(); i++) {
            ItemInfo info = (ItemInfo) items.get(i);
            if (info instanceof SuggestAppInfo) {
                continue;
            }
            String section = sectionOf(info);
            boolean letterSection = section.length() > 0 && Character.isLetter(section.charAt(0));
            if ("#".equals(letter) ? !letterSection : section.equalsIgnoreCase(letter)) {
                ((AppsCustomizeCellLayout) page).jumpToPosition(i);
                return;
            }
        }
    }

    private static void addAdapterItems(Adapter adapter, ArrayList<Object> items) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                items.add(adapter.getItem(i));
            }
        }
    }

    /**
     * Binds a suggested app to its tile: icon (fetched when missing), name and its click: the ad tiles
     * of Facebook, CloudTech ("yeah") and Du open their ad, the others the app's link.
     */
    void applySuggestApp(View icon, SuggestAppInfo info, int position) {
        if (icon instanceof PagedViewIcon) {
            ((PagedViewIcon) icon).applyFromApplicationInfo(info, this);
        }
        if ("fb".equals(info.mOfferSource)) {
            icon.setOnClickListener(mFacebookTileClickListener);
        } else if ("yeah".equals(info.mOfferSource)) {
            icon.setOnClickListener(mCloudTechTileClickListener);
        } else if ("du".equals(info.mOfferSource)) {
            icon.setOnClickListener(mDuTileClickListener);
        } else {
            icon.setOnClickListener(new AppsCustomizePagedView$7(this, info));
        }
        if (info.iconBitmap == null && !TextUtils.isEmpty(info.mIconUrl)) {
            final AppsCustomizePagedView$6 callback = new AppsCustomizePagedView$6(this, info, icon);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    mIconTargets.remove(this);
                    callback.onBitmapLoaded(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    mIconTargets.remove(this);
                    callback.onBitmapFailed();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            mIconTargets.add(target);
            Picasso.with(mLauncher).load(info.mIconUrl).into(target);
        }
    }

    /** Clears the pressed look the dragged icon kept. */
    void resetDrawableState() {
        clearPressed(this);
    }

    private static void clearPressed(View view) {
        view.setPressed(false);
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearPressed(group.getChildAt(i));
            }
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                list.getChildAt(i).setPressed(false);
            }
        }
    }

    /** A drag has left the drawer: the desktop shows under it. */
    void completeDragExit() {
        mLauncher.showWorkspace(true);
    }

    /**
     * One step of the custom order while an icon is dragged over a grid page: the item in the target
     * cell moves into the empty cell, and the target cell becomes the empty one.
     */
    static void access$300(AppsCustomizePagedView view, int[] empty, int[] target) {
        View page = view.getPageAt(view.getCurrentPage());
        if (!(page instanceof AppsCustomizeCellLayout) || empty[0] < 0 || target[0] < 0) {
            return;
        }
        AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) page;
        int perPage = layout.getCountX() * layout.getCountY();
        int base = view.getCurrentPage() * perPage;
        int from = base + target[1] * layout.getCountX() + target[0];
        int to = base + empty[1] * layout.getCountX() + empty[0];
        if (from >= view.mPagedItems.size() || to >= view.mPagedItems.size()) {
            return;
        }
        view.mPagedItems.add(to, view.mPagedItems.remove(from));
        layout.setItems(new ArrayList<ItemInfo>(view.mPagedItems.subList(base, Math.min(base + perPage, view.mPagedItems.size()))));
        layout.syncPageItems();
        empty[0] = target[0];
        empty[1] = target[1];
    }

    /** A tap on an app starts it. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            mLauncher.startAppFromDrawer((AppInfo) tag);
        }
    }

    // ---- drag out to the desktop ----

    /** A long press on an app drags it out; once the drag is under way the desktop shows (AppsCustomizePagedView$2). */
    @Override
    public boolean onLongClick(View v) {
        DragController dragController = mLauncher.getDragController();
        if (!(v.getTag() instanceof AppInfo) || dragController.isDragging()) {
            return false;
        }
        int[] loc = new int[2];
        dragController.getLocationInDragLayer(v, loc);
        dragController.startDrag(v, v.getTag(), this, loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2);
        post(new AppsCustomizePagedView$2(this));
        return true;
    }

    /** Dropped on the desktop: it stays (AppsCustomizePagedView$10); dropped nowhere: the drawer comes back. */
    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        if (success) {
            post(new AppsCustomizePagedView$10(this));
        } else if (mLauncher.mState == Launcher$State.APPS_CUSTOMIZE_SPRING_LOADED) {
            mLauncher.showAllApps(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** Back closes the drawer. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mLauncher.showWorkspace(true);
            return true;
        }
        return false;
    }
}
