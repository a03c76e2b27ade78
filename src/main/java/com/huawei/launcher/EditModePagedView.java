package com.huawei.launcher;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.widget.PendingAddWidgetInfo;
import com.huawei.wallpaper.WallpaperItem;
import com.huawei.wallpaper.WallpaperItemProvider;
import com.huawei.widget.rahmen.RahmenWidgetHostView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit pane under the overview's pages, with pages of tiles per ContentType: the widgets (the
 * launcher's own, the system's, and the system's shortcut actions), the wallpaper choices and the
 * tools. A tap on a widget tile puts it on the page shown; a long press drags it onto a page. The
 * previews are made per page: at once for the page shown, in the background for the others.
 */
public class EditModePagedView extends PagedView implements View.OnClickListener, View.OnLongClickListener, DragSource {
    /** Built-in widgets the pane offers, besides those LauncherKKWidgetHost.getKKWidgetInfo lists. */
    private static final int[][] OWN_WIDGETS = {{8093, 2, 1}, {8090, 2, 2}, {8092, 1, 1}, {8089, 4, 1}, {8091, 4, 3}, {8087, 2, 2}};
    private static final int COLUMNS = 4;
    private static final int ROWS = 1;
    /** How long a background page waits before its previews are made, so the page shown goes first. */
    private static final int PREVIEW_LOAD_DELAY = 200;
    /** The game boost folder, the tool of the tools page. */
    static final int TOOL_GAME_BOOST_FOLDER = 1;

    Launcher mLauncher;
    /** The apps the drawer shows, set when the overview has opened. */
    final ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    final ArrayList<AppsCustomizeAsyncTask> mRunningTasks = new ArrayList<AppsCustomizeAsyncTask>();
    /** Preview loads held back while the pane slides in. */
    final ArrayList<Runnable> mDeferredPrepareLoadWidgetPreviewsTasks = new ArrayList<Runnable>();
    boolean mInTransition;
    final WidgetPreviewLoader mWidgetPreviewLoader;
    PagedViewGridLayout mWidgetSpacingLayout;
    /** A built-in widget waiting for its setup screen (photo frame, free style, clock, search). */
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    /** The id allocated for the system widget being dragged, and how far its pre-binding got: 1 bound, 2 view made. */
    int mWidgetLoadingId = -1;
    int mWidgetCleanupState = -1;
    /** The ContentType shown. */
    int mContentType;
    private final ArrayList<Object> mItems = new ArrayList<Object>();
    private KKWidgetReceiver mKKWidgetReceiver;
    /** The system widget pre-bound for the drag or tap under way. */
    private PendingAddWidgetInfo mPreloadingInfo;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        mWidgetPreviewLoader = new WidgetPreviewLoader(context);
    }

    /** Takes a copy of the drawer's apps. */
    void setApps(ArrayList<AppInfo> apps) {
        mApps.clear();
        if (apps != null) {
            mApps.addAll(apps);
        }
    }

    /** The setup screens of the built-in widgets answer with broadcasts while the pane is up. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mKKWidgetReceiver = new KKWidgetReceiver(this);
        IntentFilter filter = new IntentFilter(RahmenWidgetHostView.ACTION_SELECT_RAHMEN_TO_PHOTO);
        filter.addAction("com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        filter.addAction("action_create_search_widget_view");
        getContext().registerReceiver(mKKWidgetReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mKKWidgetReceiver);
        mKKWidgetReceiver = null;
        super.onDetachedFromWindow();
    }

    // ---- pages ----

    /** Shows the tiles of a ContentType. */
    void setContentType(int contentType) {
        mContentType = contentType;
        mLauncher.mCurOverviewEditMode = contentType;
        mItems.clear();
        if (contentType == ContentType.WIDGET) {
            addWidgetItems();
        } else if (contentType == ContentType.WALLPAPER) {
            mItems.addAll(WallpaperItemProvider.getWallpaperItems());
        } else if (contentType == ContentType.TOOL) {
            PendingAddItemInfo folder = new PendingAddItemInfo();
            folder.itemType = LauncherSettings.Favorites.ITEM_TYPE_FOLDER;
            folder.id = TOOL_GAME_BOOST_FOLDER;
            folder.title = getResources().getString(R.string.game_boost_folder);
            mItems.add(folder);
        }
        syncPages();
    }

    /** The built-in widgets, then the system's widgets, then the system's shortcut actions. */
    private void addWidgetItems() {
        ArrayList<LauncherAppWidgetInfo> own = new ArrayList<LauncherAppWidgetInfo>();
        for (Object info : LauncherKKWidgetHost.getKKWidgetInfo()) {
            own.add((LauncherAppWidgetInfo) info);
        }
        for (int[] widget : OWN_WIDGETS) {
            LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(widget[0], 5);
            info.spanX = widget[1];
            info.spanY = widget[2];
            info.minSpanX = LauncherKKWidgetHost.getKKWidgetMinSpan(widget[0]).x;
            info.minSpanY = LauncherKKWidgetHost.getKKWidgetMinSpan(widget[0]).y;
            own.add(info);
        }
        for (LauncherAppWidgetInfo info : own) {
            PendingAddKKWidgetInfo item = new PendingAddKKWidgetInfo(info);
            item.title = getResources().getString(LauncherKKWidgetHost.getWidgetTitle(info));
            mItems.add(item);
        }
        Context context = getContext();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // the launcher cannot bind widgets itself: one entry opens the system's pickers
            PendingAddKKWidgetInfo system = new PendingAddKKWidgetInfo(LauncherKKWidgetHost.getFackAction(-1000));
            system.title = getResources().getString(LauncherKKWidgetHost.getWidgetTitle(system.info));
            mItems.add(system);
            return;
        }
        for (AppWidgetProviderInfo provider : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            int[] span = mLauncher.mWorkspace.estimateItemSize(provider.minWidth, provider.minHeight, false);
            PendingAddWidgetInfo item = new PendingAddWidgetInfo(provider, span[0], span[1]);
            item.title = provider.loadLabel(context.getPackageManager());
            mItems.add(item);
        }
        List<ResolveInfo> actions = context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
        for (ResolveInfo action : actions) {
            PendingAddItemInfo item = new PendingAddItemInfo();
            item.itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
            item.componentName = new ComponentName(action.activityInfo.packageName, action.activityInfo.name);
            item.title = action.loadLabel(context.getPackageManager());
            mItems.add(item);
        }
    }

    /** Builds the pages of tiles again; the previews of the page shown are made at once. */
    void syncPages() {
        for (AppsCustomizeAsyncTask task : mRunningTasks) {
            task.cancel(false);
        }
        mRunningTasks.clear();
        mDeferredPrepareLoadWidgetPreviewsTasks.clear();
        removeAllViews();
        int perPage = COLUMNS * ROWS;
        int cellWidth = Math.max(1, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS);
        int cellHeight = Math.max(1, (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / ROWS);
        for (int start = 0, page = 0; start < mItems.size(); start += perPage, page++) {
            ArrayList<Object> items = new ArrayList<Object>(mItems.subList(start, Math.min(start + perPage, mItems.size())));
            PagedViewGridLayout layout = new PagedViewGridLayout(getContext(), COLUMNS, ROWS);
            for (Object item : items) {
                PagedViewWidget tile = new PagedViewWidget(getContext());
                tile.applyFromItem(item, titleOf(item));
                tile.setOnClickListener(this);
                tile.setOnLongClickListener(this);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                lp.width = 0;
                lp.height = 0;
                layout.addView(tile, lp);
            }
            layout.setOnLayoutListener(new PreviewLoadRunnable(this, cellWidth, cellHeight, layout, page == 0, page, items));
            addView(layout);
            if (mWidgetSpacingLayout == null) {
                mWidgetSpacingLayout = layout;
            }
        }
        setCurrentPage(0);
    }

    private CharSequence titleOf(Object item) {
        if (item instanceof WallpaperItem) {
            return getResources().getString(((WallpaperItem) item).titleRes);
        }
        return ((ItemInfo) item).title;
    }

    /** The pane slides in: background preview loads wait until it is in place. */
    void onTransitionStart() {
        mInTransition = true;
    }

    void onTransitionEnd() {
        mInTransition = false;
        ArrayList<Runnable> deferred = new ArrayList<Runnable>(mDeferredPrepareLoadWidgetPreviewsTasks);
        mDeferredPrepareLoadWidgetPreviewsTasks.clear();
        for (Runnable task : deferred) {
            task.run();
        }
    }

    /** Makes the previews of a page's items (on the task's thread, or at once when task is null); stops when cancelled. */
    static void access$200(EditModePagedView view, AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        for (Object item : data.items) {
            if (task != null && task.isCancelled()) {
                return;
            }
            data.generatedImages.add(data.widgetPreviewLoader.getPreview(item));
        }
    }

    /** Shows the previews made for a page on its tiles. */
    static void access$300(EditModePagedView view, AsyncTaskPageData data) {
        View page = view.getPageAt(data.page);
        if (page instanceof PagedViewGridLayout) {
            ViewGroup layout = (ViewGroup) page;
            for (int i = 0; i < layout.getChildCount() && i < data.generatedImages.size(); i++) {
                ((PagedViewWidget) layout.getChildAt(i)).applyPreview(data.generatedImages.get(i));
            }
        }
        data.cleanup(false);
    }

    /** Makes the previews of a page in the background, after a short wait. */
    static void access$800(EditModePagedView view, int page, ArrayList items, int cellWidth, int cellHeight) {
        AsyncTaskPageData data = new AsyncTaskPageData(page, items, cellWidth, cellHeight,
                new DelayedLoadCallback(view, PREVIEW_LOAD_DELAY), new LoadCompleteCallback(view), view.mWidgetPreviewLoader);
        AppsCustomizeAsyncTask task = new AppsCustomizeAsyncTask(page);
        view.mRunningTasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    // ---- tiles ----

    /** A tab picks the ContentType; a tile is used at once: an item goes on the page shown. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_tab_widgets) {
            setContentType(ContentType.WIDGET);
            return;
        } else if (v.getId() == R.id.edit_tab_wallpapers) {
            setContentType(ContentType.WALLPAPER);
            return;
        } else if (v.getId() == R.id.edit_tab_tools) {
            setContentType(ContentType.TOOL);
            return;
        }
        Object item = v.getTag();
        if (item instanceof PendingAddKKWidgetInfo && ((PendingAddKKWidgetInfo) item).info.appWidgetId < 0) {
            mLauncher.showAddDialogInLowSdk();
        } else if (item instanceof WallpaperItem) {
            applyWallpaperItem((WallpaperItem) item);
        } else if (item instanceof PendingAddItemInfo && ((PendingAddItemInfo) item).itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER) {
            addGameBoostFolder();
        } else if (item instanceof PendingAddItemInfo) {
            addToCurrentPage((PendingAddItemInfo) item);
        }
    }

    /** Puts an item on the first free cells of the page shown, as a drop there would. */
    private void addToCurrentPage(PendingAddItemInfo item) {
        Workspace workspace = mLauncher.mWorkspace;
        CellLayout layout = workspace.getCurrentDropLayout();
        int[] cell = new int[2];
        if (layout == null || !layout.findCellForSpan(cell, item.spanX, item.spanY)) {
            android.widget.Toast.makeText(mLauncher, R.string.out_of_space, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        if (item instanceof PendingAddWidgetInfo) {
            preloadWidget((PendingAddWidgetInfo) item);
        }
        workspace.mTargetCell[0] = cell[0];
        workspace.mTargetCell[1] = cell[1];
        workspace.completePendingDrop(item, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                workspace.getScreenIdForPageIndex(workspace.getNextPage()));
        cleanupWidgetPreloading();
    }

    /** A long press drags the tile's item onto a page. */
    @Override
    public boolean onLongClick(View v) {
        Object item = v.getTag();
        if (!(item instanceof PendingAddItemInfo) || ((PendingAddItemInfo) item).itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER
                || (item instanceof PendingAddKKWidgetInfo && ((PendingAddKKWidgetInfo) item).info.appWidgetId < 0)) {
            return false;
        }
        DragController dragController = mLauncher.getDragController();
        if (dragController.isDragging()) {
            return false;
        }
        if (item instanceof PendingAddWidgetInfo) {
            preloadWidget((PendingAddWidgetInfo) item);
        }
        int[] loc = new int[2];
        dragController.getLocationInDragLayer(v, loc);
        dragController.startDrag(v, item, this, loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2);
        return true;
    }

    /**
     * Binds a system widget and makes its view before it is dropped (WidgetBindRunnable, then
     * WidgetViewCreateRunnable), so the drop can place it without waiting.
     */
    private void preloadWidget(PendingAddWidgetInfo info) {
        cleanupWidgetPreloading();
        mPreloadingInfo = info;
        new WidgetBindRunnable(this, null, info).run();
        new WidgetViewCreateRunnable(this, info.info, info).run();
    }

    /**
     * After a drop or tap: a widget placed keeps its id and view; one not placed gives its id back
     * and its hidden view leaves the DragLayer.
     */
    private void cleanupWidgetPreloading() {
        PendingAddWidgetInfo info = mPreloadingInfo;
        mPreloadingInfo = null;
        if (info != null) {
            boolean placed = info.boundWidget != null && info.boundWidget.getParent() != mLauncher.getDragLayer();
            if (!placed && info.boundWidget != null) {
                mLauncher.getDragLayer().removeView(info.boundWidget);
            }
            if (!placed && mWidgetLoadingId != -1) {
                mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
            }
            info.boundWidget = null;
        }
        mWidgetLoadingId = -1;
        mWidgetCleanupState = -1;
    }

    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        cleanupWidgetPreloading();
    }

    /**
     * Finishes a built-in widget whose setup screen has answered: on the cell given (a drop) or else
     * on the first free cells of its page. False when there is no room.
     */
    boolean createCustomWidget(LauncherAppWidgetInfo info, PendingAddKKWidgetInfo pending, int[] cell) {
        Workspace workspace = mLauncher.mWorkspace;
        long screenId = pending.screenId >= 0 ? pending.screenId : workspace.getScreenIdForPageIndex(workspace.getNextPage());
        int[] span = {pending.spanX, pending.spanY};
        if (cell == null) {
            CellLayout layout = workspace.getScreenWithId(screenId);
            cell = new int[2];
            if (layout == null || !layout.findCellForSpan(cell, span[0], span[1])) {
                return false;
            }
        }
        return mLauncher.addKKWidgetFromDrop$392f0403(pending, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, cell, span);
    }

    // ---- wallpapers and tools ----

    /** 48: the launcher's own picture picker; 49: the system's wallpaper apps; 50: a colour; 54: transparent. */
    private void applyWallpaperItem(WallpaperItem item) {
        switch (item.type) {
            case 48:
                LauncherUtils.safeStartActivity(mLauncher, new Intent(mLauncher, WallpaperPickerActivity.class));
                break;
            case 49:
                mLauncher.showWallpaper();
                break;
            case 50:
                showColorWallpaperDialog();
                break;
            case 54:
                new ColorWallpaperChangeListener(this).onPreferenceChange(null, 0);
                mLauncher.setDesktopColorWallpaper();
                break;
            default:
                break;
        }
    }

    private static final int[] WALLPAPER_COLORS = {0xff000000, 0xff37474f, 0xff1565c0, 0xff2e7d32, 0xffc62828, 0xff6a1b9a};

    /** A row of colour swatches; the one tapped becomes the colour wallpaper. */
    private void showColorWallpaperDialog() {
        final MaterialDialog dialog = new MaterialDialog(mLauncher);
        dialog.setTitle(R.string.pref_desktop_color_wallpaper_title);
        android.widget.LinearLayout row = new android.widget.LinearLayout(mLauncher);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (final int color : WALLPAPER_COLORS) {
            View swatch = new View(mLauncher);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ColorWallpaperChangeListener(EditModePagedView.this).onPreferenceChange(null, color);
                    mLauncher.setDesktopColorWallpaper();
                    dialog.dismiss();
                }
            });
            row.addView(swatch, new android.widget.LinearLayout.LayoutParams(size, size, 1f));
        }
        dialog.setContentView(row);
        dialog.show();
    }

    /** The game boost folder: explained once, then made from the drawer's game apps. */
    private void addGameBoostFolder() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mLauncher);
        if (!prefs.getBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER", false)) {
            MaterialDialog intro = new MaterialDialog(mLauncher);
            intro.setTitle(R.string.game_boost_folder);
            intro.setMessage(R.string.game_boost_folder_intro);
            intro.setPositiveButton(android.R.string.ok, new GameBoostIntroDismissListener(this, prefs, intro));
            intro.show();
            return;
        }
        ProgressDialog progress = ProgressDialog.show(mLauncher, null, getResources().getString(R.string.game_boost_folder_making));
        new GameBoostFolderTask(this, progress).execute();
    }

    // ---- item menu ----
    /** Tells the user that the private folder still holds apps, so it cannot be removed (item menu, Remove). */
    static void showPFolderUnRemoveNotifyDialog(Launcher launcher) {
        final MaterialDialog dialog = new MaterialDialog(launcher);
        dialog.setTitle(R.string.quick_action_remove);
        dialog.setMessage(R.string.pfolder_unremove_notify);
        dialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
