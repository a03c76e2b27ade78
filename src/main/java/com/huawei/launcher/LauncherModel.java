package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.LauncherSettings.WorkspaceScreens;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The launcher's data: the installed apps (for the drawer) and the desktop, dock and folder items
 * stored by LauncherProvider. It loads them on its worker thread and hands them to the Launcher
 * on the main thread, where the loaded lists are also kept. The first page and the dock are bound
 * at once; the other pages when the workspace calls bindRemainingSynchronousPages() after showing
 * the first one.
 */
public class LauncherModel extends BroadcastReceiver {
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-model");

    static {
        sWorkerThread.start();
    }

    private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /** Shortcuts, folders and widgets on the desktop and in the dock (not the items inside folders). */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    /** Every folder by id: desktop, dock and drawer ones. */
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<Long, FolderInfo>();
    /** The drawer's folders by id. */
    static final HashMap<Long, FolderInfo> sAppsFolders = new HashMap<Long, FolderInfo>();
    /** Desktop screen ids by rank. */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<Long>();

    public final AllAppsList mBgAllAppsList = new AllAppsList();
    public final IconCache mIconCache;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Callbacks> mCallbacks;
    /** Binds waiting for bindRemainingSynchronousPages() (main thread only). */
    private final ArrayList<Runnable> mDeferredBindRunnables = new ArrayList<Runnable>();

    /** What the Launcher is told, always on the main thread. */
    public interface Callbacks {
        void bindScreens(ArrayList<Long> screenIds);

        void bindItems(ArrayList<ItemInfo> items);

        void finishBindingItems();

        void bindAllApplications(ArrayList<AppInfo> apps);
    }

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
    }

    public static Looper getWorkerLooper() {
        return sWorkerThread.getLooper();
    }

    /** Orders items by title (case and accents ignored), then by component. */
    public static Comparator<ItemInfo> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo a, ItemInfo b) {
                int result = collator.compare(a.title == null ? "" : a.title.toString().trim(),
                        b.title == null ? "" : b.title.toString().trim());
                if (result == 0 && a.componentName != null && b.componentName != null) {
                    result = a.componentName.compareTo(b.componentName);
                }
                return result;
            }
        };
    }

    /** Sets who the loaded data is bound to. */
    public void initialize(Callbacks callbacks) {
        mCallbacks = new WeakReference<Callbacks>(callbacks);
    }

    /** Loads apps and layout on the worker thread and binds them to callbacks. */
    public void startLoader(final Callbacks callbacks) {
        initialize(callbacks);
        sWorker.post(new Runnable() {
            @Override
            public void run() {
                loadAndBind(callbacks);
            }
        });
    }

    /** Binds nothing more to callbacks. */
    public void stopLoader(Callbacks callbacks) {
        if (tryGetCallbacks(callbacks) != null) {
            mCallbacks = null;
            mDeferredBindRunnables.clear();
        }
    }

    private Callbacks tryGetCallbacks(Callbacks callbacks) {
        Callbacks current = mCallbacks == null ? null : mCallbacks.get();
        return current != null && current == callbacks ? current : null;
    }

    /** Binds the pages held back until the first page was shown, then finishes binding. */
    public void bindRemainingSynchronousPages() {
        for (Runnable r : mDeferredBindRunnables) {
            mHandler.post(r);
        }
        mDeferredBindRunnables.clear();
    }

    private void loadAndBind(final Callbacks callbacks) {
        final ArrayList<AppInfo> apps = loadAllApps();
        if (isDatabaseEmpty()) {
            createDefaultLayout(apps);
        }
        final ArrayList<Long> screens = new ArrayList<Long>();
        final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        final HashMap<Long, FolderInfo> appsFolders = new HashMap<Long, FolderInfo>();
        loadWorkspace(screens, items, folders, appsFolders);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setApps(apps);
                sBgWorkspaceScreens.clear();
                sBgWorkspaceScreens.addAll(screens);
                sBgWorkspaceItems.clear();
                sBgWorkspaceItems.addAll(items);
                sBgFolders.clear();
                sBgFolders.putAll(folders);
                sAppsFolders.clear();
                sAppsFolders.putAll(appsFolders);

                final Callbacks cb = tryGetCallbacks(callbacks);
                if (cb == null) {
                    return;
                }
                long firstScreen = screens.isEmpty() ? -1 : screens.get(0);
                ArrayList<ItemInfo> firstPage = new ArrayList<ItemInfo>();
                final ArrayList<ItemInfo> otherPages = new ArrayList<ItemInfo>();
                for (ItemInfo item : items) {
                    if (item.container == Favorites.CONTAINER_HOTSEAT || item.screenId == firstScreen) {
                        firstPage.add(item);
                    } else {
                        otherPages.add(item);
                    }
                }
                cb.bindScreens(new ArrayList<Long>(screens));
                cb.bindItems(firstPage);
                cb.bindAllApplications(new ArrayList<AppInfo>(apps));
                mDeferredBindRunnables.clear();
                mDeferredBindRunnables.add(new Runnable() {
                    @Override
                    public void run() {
                        if (tryGetCallbacks(cb) != null) {
                            if (!otherPages.isEmpty()) {
                                cb.bindItems(otherPages);
                            }
                            cb.finishBindingItems();
                        }
                    }
                });
            }
        });
    }

    private void setApps(ArrayList<AppInfo> apps) {
        mBgAllAppsList.data.clear();
        mBgAllAppsList.data.addAll(apps);
    }

    /** The launchable activities (MAIN/LAUNCHER), sorted by title. */
    private ArrayList<AppInfo> loadAllApps() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(main, 0);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (ResolveInfo info : infos) {
            apps.add(new AppInfo(info, mIconCache));
        }
        Collections.sort(apps, getAppNameComparator());
        return apps;
    }

    /** No item and no page stored: the launcher runs for the first time. */
    private boolean isDatabaseEmpty() {
        return count(Favorites.CONTENT_URI) == 0 && count(WorkspaceScreens.CONTENT_URI) == 0;
    }

    private int count(android.net.Uri uri) {
        Cursor c = mContext.getContentResolver().query(uri, new String[] {"_id"}, null, null, null);
        if (c == null) {
            return 0; // no provider
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * The first-run layout: the default dialer, messaging app, browser and camera (those installed)
     * in the dock; on the desktop pages, row by row, the launcher's own all-apps, themes and app-picks
     * shortcuts, then every other app by name.
     */
    private void createDefaultLayout(ArrayList<AppInfo> apps) {
        DeviceProfile grid = new DeviceProfile(mContext);
        int columns = (int) grid.numColumns;
        int perPage = columns * (int) grid.numRows;
        ArrayList<AppInfo> desktop = new ArrayList<AppInfo>(apps);
        Intent[] dockRoles = {
                new Intent(Intent.ACTION_DIAL),
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING),
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER),
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)};
        int rank = 0;
        for (Intent role : dockRoles) {
            AppInfo app = findDefaultApp(role, desktop);
            if (app != null) {
                desktop.remove(app);
                insertDefaultItem(new ShortcutInfo(app), Favorites.CONTAINER_HOTSEAT, rank, rank, 0);
                rank++;
            }
        }
        ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
        items.add(createOwnShortcut(mContext, "launcher_custompageview", R.string.switch_all_apps, R.drawable.all_apps_button_icon));
        items.add(createOwnShortcut(mContext, "theme", R.string.pref_theme_title, R.drawable.desktop_theme));
        items.add(createOwnShortcut(mContext, "kk_picks", R.string.ad_app_tab_app_picks, R.drawable.app_picks));
        for (AppInfo app : desktop) {
            items.add(new ShortcutInfo(app));
        }
        for (int i = 0; i < items.size(); i++) {
            int cell = i % perPage;
            insertDefaultItem(items.get(i), Favorites.CONTAINER_DESKTOP, i / perPage, cell % columns, cell / columns);
        }
        int pages = Math.max(1, (items.size() + perPage - 1) / perPage);
        for (int screen = 0; screen < pages; screen++) {
            ContentValues values = new ContentValues();
            values.put(WorkspaceScreens._ID, screen);
            values.put(WorkspaceScreens.SCREEN_RANK, screen);
            mContext.getContentResolver().insert(withoutNotify(WorkspaceScreens.CONTENT_URI), values);
        }
    }

    /** The launcher's own shortcut to what the host names (Launcher.URI_SCHEMA://host), its icon the drawable. */
    static ShortcutInfo createOwnShortcut(Context context, String host, int title, int icon) {
        ShortcutInfo info = new ShortcutInfo();
        info.intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(Launcher.URI_SCHEMA + "://" + host));
        info.title = context.getString(title);
        info.iconResource = Intent.ShortcutIconResource.fromContext(context, icon);
        info.setIcon(Utilities.createIconBitmap(context.getResources().getDrawable(icon), context));
        return info;
    }

    /** The app that answers the role intent by default, if it is one of apps. */
    private AppInfo findDefaultApp(Intent role, ArrayList<AppInfo> apps) {
        ResolveInfo info = mContext.getPackageManager().resolveActivity(role, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        for (AppInfo app : apps) {
            if (app.componentName.getPackageName().equals(info.activityInfo.packageName)) {
                return app;
            }
        }
        return null;
    }

    private void insertDefaultItem(ShortcutInfo item, int container, long screen, int cellX, int cellY) {
        // the icon comes from the icon cache or the icon resource, not from the database
        item.setIcon(null);
        item.id = LauncherAppState.getLauncherProvider().generateNewItemId();
        item.container = container;
        item.screenId = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        values.put(Favorites._ID, item.id);
        mContext.getContentResolver().insert(withoutNotify(Favorites.CONTENT_URI), values);
    }

    private static android.net.Uri withoutNotify(android.net.Uri uri) {
        return uri.buildUpon().appendQueryParameter(LauncherSettings.PARAMETER_NOTIFY, "false").build();
    }

    /** Reads the pages and the shortcuts, folders and widgets of desktop, dock and drawer. */
    private void loadWorkspace(ArrayList<Long> screens, ArrayList<ItemInfo> items,
            HashMap<Long, FolderInfo> folders, HashMap<Long, FolderInfo> appsFolders) {
        ContentResolver cr = mContext.getContentResolver();
        Cursor sc = cr.query(WorkspaceScreens.CONTENT_URI, new String[] {WorkspaceScreens._ID}, null, null,
                WorkspaceScreens.SCREEN_RANK);
        Cursor c = cr.query(Favorites.CONTENT_URI, null, null, null, null);
        if (sc == null || c == null) {
            return; // no provider
        }
        try {
            while (sc.moveToNext()) {
                screens.add(sc.getLong(0));
            }
        } finally {
            sc.close();
        }

        HashSet<Long> storedFolders = new HashSet<Long>();
        try {
            while (c.moveToNext()) {
                int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
                long id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
                long container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
                ItemInfo item;
                if (itemType == Favorites.ITEM_TYPE_APPLICATION || itemType == Favorites.ITEM_TYPE_SHORTCUT) {
                    item = loadShortcut(c, itemType);
                    if (item == null) {
                        continue;
                    }
                } else if (itemType == Favorites.ITEM_TYPE_FOLDER) {
                    FolderInfo folder = findOrMakeFolder(folders, id);
                    storedFolders.add(id);
                    byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
                    if (icon != null) {
                        folder.bitmapIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                        folder.customIcon = folder.bitmapIcon != null;
                    }
                    if (container == Favorites.CONTAINER_DRAWER) {
                        appsFolders.put(id, folder);
                    }
                    item = folder;
                } else {
                    item = loadWidget(c, itemType); // widgets reload
                    if (item == null) {
                        continue;
                    }
                }
                item.id = id;
                item.itemType = itemType;
                item.container = container;
                item.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
                item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
                item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
                item.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
                item.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
                item.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
                if (container == Favorites.CONTAINER_DESKTOP || container == Favorites.CONTAINER_HOTSEAT) {
                    items.add(item);
                } else if (item instanceof ShortcutInfo) {
                    findOrMakeFolder(folders, container).add((ShortcutInfo) item);
                }
            }
        } finally {
            c.close();
        }
        // items whose folder row is gone are not shown
        folders.keySet().retainAll(storedFolders);
        for (FolderInfo folder : folders.values()) {
            Collections.sort(folder.contents, new Comparator<ShortcutInfo>() {
                @Override
                public int compare(ShortcutInfo a, ShortcutInfo b) {
                    return a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX;
                }
            });
        }
    }

    // ---- widgets reload ----

    /**
     * A widget row: a system widget (item type 4) whose id is still bound to an installed provider,
     * or one of the launcher's own widgets (item type 5, its appWidgetId the type code); null for a
     * system widget whose provider is gone and for any other type.
     */
    private LauncherAppWidgetInfo loadWidget(Cursor c, int itemType) {
        int appWidgetId = c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID));
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, itemType);
        if (itemType == 4) {
            android.appwidget.AppWidgetProviderInfo provider =
                    android.appwidget.AppWidgetManager.getInstance(mContext).getAppWidgetInfo(appWidgetId);
            return provider == null || provider.provider == null ? null : info;
        }
        if (itemType == 5) {
            android.graphics.Point minSpan = LauncherKKWidgetHost.getKKWidgetMinSpan(appWidgetId);
            info.minSpanX = minSpan.x;
            info.minSpanY = minSpan.y;
            return info;
        }
        return null;
    }

    private static FolderInfo findOrMakeFolder(HashMap<Long, FolderInfo> folders, long id) {
        FolderInfo folder = folders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folders.put(id, folder);
        }
        return folder;
    }

    /** An app or shortcut row; null for an app that is no longer installed or an unreadable intent. */
    private ShortcutInfo loadShortcut(Cursor c, int itemType) {
        Intent intent;
        try {
            intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(Favorites.INTENT)), 0);
        } catch (URISyntaxException | NullPointerException e) {
            return null;
        }
        PackageManager pm = mContext.getPackageManager();
        if (itemType == Favorites.ITEM_TYPE_APPLICATION && intent.getComponent() != null) {
            try {
                pm.getActivityInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        ShortcutInfo info = new ShortcutInfo();
        info.intent = intent;
        info.componentName = intent.getComponent();

        int iconType = c.getInt(c.getColumnIndexOrThrow(Favorites.ICON_TYPE));
        byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
        String iconResource = c.getString(c.getColumnIndexOrThrow(Favorites.ICON_RESOURCE));
        if (itemType == Favorites.ITEM_TYPE_SHORTCUT && iconType == Favorites.ICON_TYPE_RESOURCE
                && !TextUtils.isEmpty(iconResource)) {
            Bitmap themed = mIconCache.folderThemeIcon(intent.getData()); // a folder theme's icon for an own item
            info.setIcon(themed != null ? themed : loadResourceIcon(c.getString(c.getColumnIndexOrThrow(Favorites.ICON_PACKAGE)), iconResource));
        }
        // An app's stored picture is the user's own icon only when marked as a bitmap icon;
        // without one, the icon cache supplies the app's icon when it is first drawn.
        if (info.getIcon(null) == null && icon != null
                && (itemType == Favorites.ITEM_TYPE_SHORTCUT || iconType == Favorites.ICON_TYPE_BITMAP)) {
            info.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        }
        return info;
    }

    /** The icon named "package:type/name" from the package's (or this app's) resources. */
    private Bitmap loadResourceIcon(String iconPackage, String iconResource) {
        try {
            Resources res = iconPackage == null || iconPackage.equals(mContext.getPackageName())
                    ? mContext.getResources() : mContext.getPackageManager().getResourcesForApplication(iconPackage);
            int id = res.getIdentifier(iconResource, null, null);
            return id == 0 ? null : Utilities.createIconBitmap(mIconCache.getFullResIcon(res, id), mContext);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Adds the item at the given place, in the model at once and in the database on the worker
     * thread; the item gets a new id.
     */
    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        item.id = LauncherAppState.getLauncherProvider().generateNewItemId();
        final ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        values.put(Favorites._ID, item.id);
        if (container == Favorites.CONTAINER_DESKTOP || container == Favorites.CONTAINER_HOTSEAT) {
            sBgWorkspaceItems.add(item);
        }
        if (item instanceof FolderInfo) {
            sBgFolders.put(item.id, (FolderInfo) item);
            if (container == Favorites.CONTAINER_DRAWER) {
                sAppsFolders.put(item.id, (FolderInfo) item);
            }
        }
        final ContentResolver cr = context.getContentResolver();
        sWorker.post(new Runnable() {
            @Override
            public void run() {
                cr.insert(Favorites.CONTENT_URI, values);
            }
        });
    }

    /** Writes the values into the item's row, on the worker thread. */
    public static void updateItemInDatabaseHelper(Context context, final ContentValues values, final long id) {
        final ContentResolver cr = context.getContentResolver();
        sWorker.post(new Runnable() {
            @Override
            public void run() {
                cr.update(Favorites.getContentUri(id, false), values, null, null);
            }
        });
    }

    /** The item's icon resource name ("package:type/name"), or null. */
    public static String queryMyWidgetIcon(Context context, long id) {
        return queryColumn(context, id, Favorites.ICON_RESOURCE);
    }

    /** The item's intent as stored (Intent.toUri form), or null. */
    public static String queryMyWidgetIconIntent(Context context, long id) {
        return queryColumn(context, id, Favorites.INTENT);
    }

    private static String queryColumn(Context context, long id, String column) {
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] {column},
                Favorites._ID + "=?", new String[] {String.valueOf(id)}, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * An app was installed or removed: counts it for the daily statistics, reloads the app list
     * and binds it again.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                SettingData.setGaOnedayInstallAppTimes(context, SettingData.getGaOnedayInstallAppTimes(context) + 1);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                SettingData.setGaOnedayUninstallAppTimes(context, SettingData.getGaOnedayUnistallAppTimes(context) + 1);
            }
        }
        sWorker.post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<AppInfo> apps = loadAllApps();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setApps(apps);
                        Callbacks cb = mCallbacks == null ? null : mCallbacks.get();
                        if (cb != null) {
                            cb.bindAllApplications(new ArrayList<AppInfo>(apps));
                        }
                    }
                });
            }
        });
    }

    // ---- home-screen editing ----

    /** Moves the item to a new place, in the model at once and in the database on the worker thread. */
    public static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        boolean wasOnDesktop = item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT;
        boolean onDesktop = container == Favorites.CONTAINER_DESKTOP || container == Favorites.CONTAINER_HOTSEAT;
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        if (wasOnDesktop && !onDesktop) {
            sBgWorkspaceItems.remove(item);
        } else if (!wasOnDesktop && onDesktop && !sBgWorkspaceItems.contains(item)) {
            sBgWorkspaceItems.add(item);
        }
        ContentValues values = new ContentValues();
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screenId);
        values.put(Favorites.CELLX, cellX);
        values.put(Favorites.CELLY, cellY);
        updateItemInDatabaseHelper(context, values, item.id);
    }

    /** Removes the item (and, for a folder, what it holds) from the model and the database. */
    public static void deleteItemFromDatabase(Context context, final ItemInfo item) {
        sBgWorkspaceItems.remove(item);
        final boolean folder = item instanceof FolderInfo;
        if (folder) {
            sBgFolders.remove(item.id);
            sAppsFolders.remove(item.id);
        }
        final ContentResolver cr = context.getContentResolver();
        sWorker.post(new Runnable() {
            @Override
            public void run() {
                cr.delete(Favorites.getContentUri(item.id, false), null, null);
                if (folder) {
                    cr.delete(withoutNotify(Favorites.CONTENT_URI), Favorites.CONTAINER + "=?",
                            new String[] {String.valueOf(item.id)});
                }
            }
        });
    }

    /** Saves the desktop's pages in this order (rank = index), on the worker thread. */
    public static void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screenIds) {
        final ArrayList<Long> screens = new ArrayList<Long>(screenIds);
        sBgWorkspaceScreens.clear();
        sBgWorkspaceScreens.addAll(screens);
        final ContentResolver cr = context.getContentResolver();
        sWorker.post(new Runnable() {
            @Override
            public void run() {
                cr.delete(withoutNotify(WorkspaceScreens.CONTENT_URI), null, null);
                for (int rank = 0; rank < screens.size(); rank++) {
                    ContentValues values = new ContentValues();
                    values.put(WorkspaceScreens._ID, screens.get(rank));
                    values.put(WorkspaceScreens.SCREEN_RANK, rank);
                    cr.insert(withoutNotify(WorkspaceScreens.CONTENT_URI), values);
                }
            }
        });
    }
}
