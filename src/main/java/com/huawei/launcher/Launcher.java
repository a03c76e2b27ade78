package com.huawei.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ad.AdAppRecommendActivity;
import com.huawei.blurfilter.TeachingView;
import com.huawei.launcher.setting.SearchDrawable;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.ColorViewManager;
import com.huawei.launcher.setting.ColorViewToast;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.store.KKStoreTabHostActivity;
import com.huawei.launcher.util.AlphabeticIndexCompat;
import com.huawei.slidingmenu.BaseActivity;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The home screen: the desktop pages and the dock, with the sliding side menu of its base activity.
 */
public class Launcher extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, LauncherModel.Callbacks {
    /** How long the overview buttons wait for their press animation before acting. */
    static final long SCALE_ANIMATION_DELAYED = 200;
    /** The scheme of the launcher's own shortcuts, e.g. the add-app-icon shortcut. */
    static final String URI_SCHEMA = "huaweilauncher";
    private static final String LOCALE_CONFIGURATION_FILE = "launcher.preferences";

    public static boolean isShowTeachingView = false;
    public static boolean isSmallPhone = false;

    /** Interface of the search bar's scroller; it has no methods of its own. */
    interface QSBScroller {
    }

    public Workspace mWorkspace;
    DragLayer mDragLayer;
    private Hotseat mHotseat;
    IconCache mIconCache;
    private LauncherModel mModel;
    private LayoutInflater mInflater;
    Handler mHandler = new Handler();
    SharedPreferences mSharedPrefs;
    final String KEY_FISRT_SHOW_ADD_ICON_TIP = "key_first_show_add_icon_tip";
    View mAddAppTipView;
    Launcher$State mState = Launcher$State.WORKSPACE;
    final Runnable mBuildLayersRunnable = new Launcher$1(this);
    final Handler mGAEveryDayHandler = new Handler();
    final Runnable mGAEveryDayRunnable = new Launcher$2(this);
    final QSBScroller mQsbScroller = new Launcher$17(this);
    public View mTeachView;
    boolean mUserPresent = true;
    int phoneLevel;
    ImageView statusBarPhoneImage;
    ImageView statusBarSoundImage;
    private TextView mSearchTime;
    private Folder mOpenFolder;
    private final ArrayList<BroadcastReceiver> mReceivers = new ArrayList<BroadcastReceiver>();
    private PhoneStateListener mPhoneStateListener;

    public Launcher() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        app.resetDynamicGrid(); // the desktop and drawer grids as the settings hold them now
        mModel = app.getModel();
        mIconCache = app.getIconCache();
        mInflater = getLayoutInflater();
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPrefs.registerOnSharedPreferenceChangeListener(mSettingsListener);
        checkForLocaleChange();

        setContentView(R.layout.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        statusBarPhoneImage = (ImageView) findViewById(R.id.status_bar_phone);
        statusBarSoundImage = (ImageView) findViewById(R.id.status_bar_sound);
        mSearchTime = (TextView) findViewById(R.id.search_time);
        mWorkspace.getViewTreeObserver().addOnDrawListener(new Launcher$39(this));
        setupDrawer();
        setupEditing();
        setupItemMenu(); // item menu

        register(new Launcher$100(this), "android.media.RINGER_MODE_CHANGED");
        register(new Launcher$109(this), Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED);
        register(new Launcher$38(this), Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT);
        register(new Launcher$110(this), Intent.ACTION_TIME_TICK);
        mPhoneStateListener = new Launcher$101(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        updateSearchTime();
        // first run, icon editing
        register(new EditInfoReceiver(this), EditInfoReceiver.ACTION);
        register(new ThemeApplyReceiver(this), ThemeApplyReceiver.ACTION); // theme store's Apply
        // ---- broadcasts ----
        register(new LauncherDrawerReceiver(this), LauncherDrawerReceiver.ACTION_ADD_FOLDER, LauncherDrawerReceiver.ACTION_RESORT);
        showTermsIfFirstRun();

        mGAEveryDayHandler.post(mGAEveryDayRunnable);
        mModel.startLoader(this);
    }

    private void register(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
        mReceivers.add(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSortFavorite = SettingData.getAppsSort(this) == SORT_BY_USE;
        if (isSideBar != SettingData.getDesktopEnableSideBar(this)) { // the sidebar switch changed
            recreate();
            return;
        }
        if (mSettingsChanged) {
            // a setting changed while the home screen was away: bind again, so grids, icons and labels show it
            mSettingsChanged = false;
            LauncherAppState.getInstance().resetDynamicGrid();
            mModel.startLoader(this);
        }
        updateSearchBar(); // the style may have changed in SearchStyleActivity
        resumeItemMenu(); // item menu: a dialog closed for a chooser shows again
        if (SettingData.getIsShowTeachingView(this) && !isShowTeachingView) {
            mHandler.post(new Launcher$13(this));
        }
    }

    /** Set when a user setting ("pref_" key) changes, e.g. in the settings screens. */
    private boolean mSettingsChanged;
    private final SharedPreferences.OnSharedPreferenceChangeListener mSettingsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    if (key != null && key.startsWith("pref_")) {
                        mSettingsChanged = true;
                    }
                }
            };

    @Override
    protected void onDestroy() {
        mSharedPrefs.unregisterOnSharedPreferenceChangeListener(mSettingsListener);
        for (BroadcastReceiver receiver : mReceivers) {
            unregisterReceiver(receiver);
        }
        mReceivers.clear();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mGAEveryDayHandler.removeCallbacks(mGAEveryDayRunnable);
        mWorkspace.removeCallbacks(mBuildLayersRunnable);
        mModel.stopLoader(this);
        if (mAppWidgetHost != null) {
            mAppWidgetHost.stopListening();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mOpenFolder == null && mState == Launcher$State.APPS_CUSTOMIZE) {
            showWorkspace(true);
            return;
        }
        if (mOpenFolder != null) {
            closeFolder();
        } else if (mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(-1, true);
        } else if (isShowTeachingView && mTeachView instanceof TeachingView) {
            ((TeachingView) mTeachView).dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(EXTRA_IS_START_ALL_APPS, false)) {
            showAllApps(true);
            return;
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && mState == Launcher$State.APPS_CUSTOMIZE) {
            showWorkspace(true);
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            promptSetDefaultDesktop();
            closeFolder();
            mWorkspace.moveToDefaultScreen(true);
        }
    }

    // ---- binding the model ----

    @Override
    public void bindScreens(ArrayList<Long> screenIds) {
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.resetLayout();
        for (Long screenId : screenIds) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            View view;
            if (item instanceof ShortcutInfo) {
                view = createShortcut((ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                view = FolderIcon.fromXml(R.layout.folder_icon, this, mWorkspace, (FolderInfo) item);
                view.setOnClickListener(this);
            } else if (item instanceof LauncherAppWidgetInfo) {
                view = createWidgetView((LauncherAppWidgetInfo) item); // widgets reload
                if (view == null) {
                    continue;
                }
            } else {
                continue;
            }
            if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP && mWorkspace.getScreenWithId(item.screenId) == null) {
                mWorkspace.insertNewWorkspaceScreen(item.screenId);
            }
            mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
        }
    }

    @Override
    public void finishBindingItems() {
        mWorkspace.moveToDefaultScreen(false);
        addAllAppsShortcutAfterImport();
        if (mSharedPrefs.getBoolean(KEY_FISRT_SHOW_ADD_ICON_TIP, true)) {
            CellLayout page = mWorkspace.getScreenWithId(mWorkspace.getScreenIdForPageIndex(0));
            if (page != null) {
                mHandler.post(new Launcher$3(this, page.getShortcutsAndWidgets(), page));
            }
        }
    }

    /** The first start after an import (ImportTask sets the flag) puts the all-apps shortcut on the first page with room. */
    private void addAllAppsShortcutAfterImport() {
        SharedPreferences prefs = getSharedPreferences("com.huawei.launcher.prefs", MODE_PRIVATE);
        if (!prefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false)) {
            return;
        }
        prefs.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false).apply();
        int[] cell = new int[2];
        for (long screenId : mWorkspace.getScreenOrder()) {
            if (mWorkspace.getScreenWithId(screenId).findCellForSpan(cell, 1, 1)) {
                ShortcutInfo info = LauncherModel.createOwnShortcut(this, "launcher_custompageview", R.string.switch_all_apps,
                        R.drawable.all_apps_button_icon);
                LauncherModel.addItemToDatabase(this, info, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
                mWorkspace.addInScreen(createShortcut(info), info.container, screenId, cell[0], cell[1], 1, 1);
                return;
            }
        }
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        ((LauncherApplication) getApplication()).setAllApps(apps);
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(apps);
            mDrawerShowApps = mAppsCustomizeContent.mApps;
        }
    }

    View createShortcut(ShortcutInfo info) {
        BubbleTextView view = (BubbleTextView) mInflater.inflate(R.layout.application, mWorkspace, false);
        view.applyFromShortcutInfo(info, 1);
        view.setTextVisibility(!SettingData.getDesktopHideIconLabel(this));
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    // ---- touches ----

    @Override
    public void onClick(View v) {
        if (onOverviewClick(v)) { // in the overview a tap picks the page
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            startAppShortcut((ShortcutInfo) tag);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (askToUnlockDesktop()) { // a locked desktop is not edited
            return true;
        }
        return onEditLongClick(v); // overview and drag
    }

    private void startAppShortcut(ShortcutInfo info) {
        if (info.intent == null) {
            return;
        }
        android.net.Uri data = info.intent.getData();
        if (data != null && URI_SCHEMA.equalsIgnoreCase(data.getScheme()) && data.getHost() != null) {
            switch (data.getHost()) { // the launcher's own shortcuts open what their host names
                case "launcher_custompageview":
                    showAllApps(true);
                    return;
                case "theme":
                    KKStoreTabHostActivity.startStoreActivity(this);
                    return;
                case "kk_picks":
                    startActivity(new Intent(this, AdAppRecommendActivity.class));
                    return;
                case "launcher_setting":
                    startSettings();
                    return;
            }
        }
        Intent intent = new Intent(info.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        countAppOpened(info.getPackageName());
    }

    /** Counts today's app starts and distinct apps started, which the daily statistics task reports. */
    private void countAppOpened(String packageName) {
        SettingData.setGaOnedayOpenappTimes(this, SettingData.getGaOnedayOpenappTimes(this) + 1);
        String opened = SettingData.getGaOnedayOpenappNumString(this);
        HashSet<String> packages = new HashSet<String>();
        for (String p : opened.split(";")) {
            if (!p.isEmpty()) {
                packages.add(p);
            }
        }
        if (packageName != null && packages.add(packageName)) {
            SettingData.setGaOnedayOpenappNumString(this, opened + packageName + ";");
            SettingData.setGaOnedayOpenappNum(this, packages.size());
        }
    }

    void openFolder(FolderIcon folderIcon) {
        closeFolder();
        mOpenFolder = Folder.open(this, folderIcon);
        SettingData.setGaOnedayOpenFolderTimes(this, SettingData.getGaOnedayOpenFolderTimes(this) + 1);
    }

    void closeFolder() {
        if (mOpenFolder != null) {
            mOpenFolder.close();
            mOpenFolder = null;
        }
    }

    // ---- the desktop user guide ----

    public void showTeachingView() {
        if (mTeachView == null) {
            mTeachView = mInflater.inflate(R.layout.teaching_view, mDragLayer, false);
            mDragLayer.addView(mTeachView);
        }
        isShowTeachingView = true;
        mTeachView.setVisibility(View.VISIBLE);
        ((TeachingView) mTeachView).initViews();
        ((TeachingView) mTeachView).initButtons();
        ((TeachingView) mTeachView).start();
    }

    public void removeTeachingView() {
        if (mTeachView != null) {
            mDragLayer.removeView(mTeachView);
            mTeachView = null;
        }
        isShowTeachingView = false;
        SettingData.setIsShowTeachingView(this, false);
    }

    // ---- screen off, user present, eye protection, night mode ----

    /** The drawer's "most used first" order, which the favourites manager keeps. */
    private static final int SORT_BY_USE = 2;
    boolean isSortFavorite;
    /** Set while the unlock dialog of the locked desktop is open; screen off clears it too. */
    final boolean[] isAlreadyOpenLockDialog = {false};
    ColorViewToast mEyeViewToast;
    ColorViewManager mManager;

    /** While the screen was off the time ticks were missed: bring the status row up to date once the user is back. */
    void updateRunning() {
        if (mUserPresent) {
            updateSearchTime();
        }
    }

    /** Night mode follows its schedule; checked on screen off and on the time ticks of the eye protection. */
    static void access$4000(Launcher launcher, Context context) {
        String schedule = SettingData.getNightModeSchedule(context);
        if (schedule != null && !schedule.isEmpty()) {
            SettingData.setNightModeEnable(context, Utilities.isTime(context));
        }
    }

    // ---- status row and search bar ----

    void updateSearchTime() {
        if (mSearchTime != null) {
            mSearchTime.setText(DateFormat.getTimeFormat(this).format(System.currentTimeMillis()));
        }
    }

    // ---- locale ----

    /** Clears the cached icons and labels when the locale or the mobile network country changed since last time. */
    private void checkForLocaleChange() {
        Launcher$LocaleConfiguration saved = readConfiguration(this);
        Configuration configuration = getResources().getConfiguration();
        Launcher$LocaleConfiguration current = new Launcher$LocaleConfiguration();
        current.locale = configuration.locale.toString();
        current.mcc = configuration.mcc;
        current.mnc = configuration.mnc;
        if (!current.locale.equals(saved.locale) || current.mcc != saved.mcc || current.mnc != saved.mnc) {
            mIconCache.flush();
            new Launcher$10(this, "WriteLocaleConfiguration", current).start();
        }
    }

    private static Launcher$LocaleConfiguration readConfiguration(Context context) {
        Launcher$LocaleConfiguration configuration = new Launcher$LocaleConfiguration();
        try (DataInputStream in = new DataInputStream(context.openFileInput(LOCALE_CONFIGURATION_FILE))) {
            configuration.locale = in.readUTF();
            configuration.mcc = in.readInt();
            configuration.mnc = in.readInt();
        } catch (IOException e) {
            // none saved yet
        }
        return configuration;
    }

    /** Saves the locale configuration (on Launcher$10's thread). */
    static void access$2800(Launcher launcher, Launcher$LocaleConfiguration configuration) {
        try (DataOutputStream out = new DataOutputStream(launcher.openFileOutput(LOCALE_CONFIGURATION_FILE, MODE_PRIVATE))) {
            out.writeUTF(configuration.locale);
            out.writeInt(configuration.mcc);
            out.writeInt(configuration.mnc);
        } catch (IOException e) {
            launcher.deleteFile(LOCALE_CONFIGURATION_FILE);
        }
    }

    // ---- accessors the views use ----

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public static DeviceProfile getDeviceProfile() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    // ---- first run and the search bar ----

    /** Request code of the first-run wizard, which the terms view starts. */
    static final int REQUEST_QUICK_SETTING = 28;
    LauncherLoadingTermsView mTermsView;

    /** On a first run the terms view covers the home screen, its status row hidden, until the user goes on. */
    private void showTermsIfFirstRun() {
        if (!SettingData.getIsFirstRunWelcome(this)) {
            return;
        }
        mTermsView = (LauncherLoadingTermsView) mInflater.inflate(R.layout.launcher_loading_terms, mDragLayer, false);
        mDragLayer.addView(mTermsView);
        mTermsView.setLauncher(this);
        mTermsView.setSlidingMenuView(getSlidingMenu());
        mTermsView.setBrother(findViewById(R.id.status_bar));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // drawer: the custom-order screen saved a new order, so the drawer shows it
        if (requestCode == AppsCustomizeTabHost.REQUEST_CUSTOM_SORT && resultCode == RESULT_OK && mAppsCustomizeContent != null) {
            mAppsCustomizeContent.refreshAppsView();
        }
        onEditActivityResult(requestCode, resultCode, data); // widgets picked in the overview
        onPaneActivityResult(requestCode, resultCode, data); // shortcut actions from the edit pane
        onItemMenuActivityResult(requestCode, resultCode, data); // item menu: a folder's new icon
        onUnlockDesktopResult(requestCode, resultCode, data); // the locked desktop's pattern
        if (requestCode == REQUEST_QUICK_SETTING) {
            // However the wizard ended, the home screen shows again and its user guide plays.
            findViewById(R.id.status_bar).setVisibility(View.VISIBLE);
            if (mTermsView != null) {
                mDragLayer.removeView(mTermsView);
                mTermsView = null;
            }
            mHandler.post(new Launcher$13(this));
        }
    }

    /** Shows the search bar in the status row in the style SearchStyleActivity saved, or hides it. */
    void updateSearchBar() {
        View bar = findViewById(R.id.search_bar);
        if (bar == null) {
            return;
        }
        if (!SettingData.getShowSearchBar(this)) {
            bar.setVisibility(View.GONE);
            return;
        }
        bar.setVisibility(View.VISIBLE);
        SearchDrawable.applyTo(this, bar, (ImageView) findViewById(R.id.search_bar_logo), (ImageView) findViewById(R.id.search_bar_voice));
    }

    // ---- drawer ----

    /** Extra of a launcher intent that opens the drawer (notification toolbar, gestures). */
    public static final String EXTRA_IS_START_ALL_APPS = "EXTRA_IS_START_ALL_APPS";
    /** Broadcast that opens the drawer of the running launcher. */
    public static final String ACTION_ALL_APPS = "com.huawei.launcher.ACTION_ALL_APPS";

    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    /** The apps the drawer shows (hidden, private-folder and drawer-folder apps left out). */
    public ArrayList<AppInfo> mDrawerShowApps = new ArrayList<AppInfo>();
    private AlphabeticIndexCompat mAlphabeticIndexCompat;

    /** Puts the (hidden) drawer over the desktop and listens for the requests to open it. */
    private void setupDrawer() {
        mAppsCustomizeTabHost = (AppsCustomizeTabHost) mInflater.inflate(R.layout.apps_customize_pane, mDragLayer, false);
        mAppsCustomizeTabHost.setVisibility(View.GONE);
        mDragLayer.addView(mAppsCustomizeTabHost);
        mAppsCustomizeContent = mAppsCustomizeTabHost.mContent;
        register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showAllApps(true);
            }
        }, ACTION_ALL_APPS);
        if (getIntent().getBooleanExtra(EXTRA_IS_START_ALL_APPS, false)) {
            showAllApps(false);
        }
    }

    /** Opens the drawer over the desktop. */
    public void showAllApps(boolean animated) {
        if (mAppsCustomizeTabHost == null || AppsCustomizePagedView.DISABLE_ALL_APPS) {
            return;
        }
        closeFolder();
        mState = Launcher$State.APPS_CUSTOMIZE;
        mAppsCustomizeTabHost.setVisibility(View.VISIBLE);
        mAppsCustomizeTabHost.bringToFront();
        if (animated) {
            mAppsCustomizeTabHost.setAlpha(0f);
            mAppsCustomizeTabHost.animate().alpha(1f).setDuration(200).start();
        } else {
            mAppsCustomizeTabHost.setAlpha(1f);
        }
        mAppsCustomizeContent.onShow();
    }

    /** Closes the drawer (and a folder opened from it); the desktop shows. */
    public void showWorkspace(boolean animated) {
        closeFolder();
        mState = Launcher$State.WORKSPACE;
        if (mAppsCustomizeTabHost != null) {
            mAppsCustomizeTabHost.animate().cancel();
            mAppsCustomizeTabHost.setVisibility(View.GONE);
        }
    }

    public AlphabeticIndexCompat getAlphabeticIndexCompat() {
        if (mAlphabeticIndexCompat == null) {
            mAlphabeticIndexCompat = new AlphabeticIndexCompat(this);
        }
        return mAlphabeticIndexCompat;
    }

    /** Starts an app tapped in the drawer, as a tap on its desktop icon does. */
    void startAppFromDrawer(AppInfo app) {
        startAppShortcut(new ShortcutInfo(app));
    }

    /** Takes out the apps the user hid and those kept in the private folder. */
    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList apps) {
        HashSet<String> hidden = new HashSet<String>();
        for (String pkg : SettingData.getHideAppsPkg(context).split(";")) {
            if (!pkg.isEmpty()) {
                hidden.add(pkg);
            }
        }
        ArrayList<android.content.ComponentName> privateApps = com.huawei.launcher.util.AppUtil.getComponentNameList(
                SettingData.getCommonPrivateFolderApps(context));
        for (java.util.Iterator<?> it = apps.iterator(); it.hasNext(); ) {
            ItemInfo app = (ItemInfo) it.next();
            if (app.componentName != null
                    && (hidden.contains(app.componentName.getPackageName()) || privateApps.contains(app.componentName))) {
                it.remove();
            }
        }
    }

    /** Takes out the apps that sit in a drawer folder (the drawer shows the folder instead). */
    public static void folderAppIfNeeds(ArrayList apps) {
        HashSet<android.content.ComponentName> inFolders = new HashSet<android.content.ComponentName>();
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            for (ShortcutInfo item : folder.contents) {
                if (item.intent != null && item.intent.getComponent() != null) {
                    inFolders.add(item.intent.getComponent());
                }
            }
        }
        for (java.util.Iterator<?> it = apps.iterator(); it.hasNext(); ) {
            ItemInfo app = (ItemInfo) it.next();
            if (inFolders.contains(app.componentName)) {
                it.remove();
            }
        }
    }

    // ---- home-screen editing: overview, drag and drop, dialogs, desktop widgets ----

    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int APPWIDGET_HOST_ID = 1024;

    DragController mDragController;
    EditModePagedView mEditModePagedView;
    AppWidgetHost mAppWidgetHost;
    /** Where a widget being picked goes: container -1 means none pending. */
    ItemInfo mPendingAddInfo = new ItemInfo();
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    /** Set while an item's long-press lasts. */
    boolean isLongClickEditMode;
    /** The overview's edit pane shown (ContentType: 1 tools, 2 widgets, 3 apps, 4 wallpapers), 0 for none. */
    int mCurOverviewEditMode;
    View mOverviewPanel;
    /** The set-default-desktop prompt over mLauncherView, while it shows. */
    View customView;
    android.view.ViewGroup mLauncherView;
    private boolean mSetDefaultPromptShown;

    public DragController getDragController() {
        if (mDragController == null) {
            mDragController = new DragController(this);
            mWorkspace.setup(mDragController);
        }
        return mDragController;
    }

    public AppWidgetHost getAppWidgetHost() {
        if (mAppWidgetHost == null) {
            mAppWidgetHost = newAppWidgetHost(); // item menu: widget views that can be long-pressed and resized
            mAppWidgetHost.startListening();
        }
        return mAppWidgetHost;
    }

    /** A long press on the search bar offers to remove it. */
    private void setupEditing() {
        View searchBar = findViewById(R.id.search_bar);
        if (searchBar != null) {
            searchBar.setOnLongClickListener(this);
        }
    }

    /** A long press on an empty page opens the overview; on an item it starts dragging the item. */
    private boolean onEditLongClick(View v) {
        if (isShowTeachingView || mState != Launcher$State.WORKSPACE || mWorkspace.isInOverviewMode()) {
            return false;
        }
        if (v.getId() == R.id.search_bar) {
            showRemoveSearchBarDialog();
            return true;
        }
        if (v instanceof CellLayout) {
            mWorkspace.enterOverviewMode();
            return true;
        }
        if (v.getTag() instanceof ItemInfo && mWorkspace.getParentCellLayoutForView(v) != null) {
            isLongClickEditMode = true;
            getDragController();
            mWorkspace.startDrag(v);
            mWorkspace.showItemMenu(v); // item menu
            mWorkspace.post(new ClearLongClickEditModeRunnable(mWorkspace));
            return true;
        }
        return false;
    }

    /** In the overview a tap on a page (or on anything on it) zooms back in to that page. */
    private boolean onOverviewClick(View v) {
        if (v.getId() == R.id.overview_tidy) {
            showTidyDesktopDialog();
            return true;
        }
        if (!mWorkspace.isInOverviewMode()) {
            return false;
        }
        CellLayout page = v instanceof CellLayout ? (CellLayout) v : mWorkspace.getParentCellLayoutForView(v);
        int index = page == null ? -1 : mWorkspace.indexOfChild(page);
        if (index < 0) {
            return false;
        }
        mWorkspace.exitOverviewMode(index, true);
        return true;
    }

    private void setupOverviewPanel() {
        if (mOverviewPanel != null) {
            return;
        }
        mOverviewPanel = mInflater.inflate(R.layout.overview_panel, mDragLayer, false);
        mOverviewPanel.setVisibility(View.GONE);
        mDragLayer.addView(mOverviewPanel);
        TextView homeTargetText = (TextView) mOverviewPanel.findViewById(R.id.home_target_text);
        mOverviewPanel.findViewById(R.id.overview_home_button).setOnClickListener(new Launcher$35(this, homeTargetText));
        mOverviewPanel.findViewById(R.id.overview_add_screen).setOnClickListener(new AddEmptyScreenClickListener(mWorkspace));
        mOverviewPanel.findViewById(R.id.overview_widgets).setOnClickListener(new Launcher$23(this));
        mOverviewPanel.findViewById(R.id.overview_add_edit).setOnClickListener(new Launcher$27(this)); // edit pane
        mOverviewPanel.findViewById(R.id.overview_add_screen_help).setOnClickListener(new Workspace$12(mWorkspace));
        mOverviewPanel.findViewById(R.id.overview_tidy).setOnClickListener(this);
        mOverviewPanel.findViewById(R.id.overview_wallpaper).setOnClickListener(new Launcher$24(this));
        View settings = mOverviewPanel.findViewById(R.id.overview_settings);
        settings.setOnClickListener(new Launcher$25(this));
        settings.setOnLongClickListener(new Launcher$26(this));
    }

    /** Shows the overview's buttons below the zoomed-out pages. */
    void showOverviewPanel(boolean animate) {
        setupOverviewPanel();
        mOverviewPanel.bringToFront();
        mOverviewPanel.setVisibility(View.VISIBLE);
        updateOverviewHomeButton();
        fadeOverviewPanel(1f, animate);
    }

    void hideOverviewPanel(boolean animate) {
        hideEditPane();
        mCurOverviewEditMode = 0;
        if (mOverviewPanel != null) {
            fadeOverviewPanel(0f, animate);
        }
    }

    private void fadeOverviewPanel(float alpha, boolean animate) {
        if (!animate) {
            mOverviewPanel.setAlpha(alpha);
            Workspace$AlphaUpdateListener.updateVisibility(mOverviewPanel);
            return;
        }
        android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofFloat(mOverviewPanel, View.ALPHA, alpha);
        Workspace$AlphaUpdateListener listener = new Workspace$AlphaUpdateListener(mOverviewPanel);
        fade.addUpdateListener(listener);
        fade.addListener(listener);
        fade.setDuration(250);
        fade.start();
    }

    /** The home button is lit (and says so) when the page shown is the home page. */
    void updateOverviewHomeButton() {
        if (mOverviewPanel == null) {
            return;
        }
        boolean home = mWorkspace.getNextPage() == mWorkspace.getDefaultPage();
        mOverviewPanel.findViewById(R.id.overview_home_button).setSelected(home);
        mOverviewPanel.findViewById(R.id.home_target_text).setVisibility(home ? View.VISIBLE : View.INVISIBLE);
    }

    /** Whether this build has the Galaxy S8 look. */
    static boolean isGalaxySTheme() {
        return Utilities.IS_S8_LAUNCHER;
    }

    /** The overview's wallpaper button: the system's wallpaper pickers. */
    void showWallpaper() {
        LauncherUtils.safeStartActivity(this, Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                getText(R.string.chooser_wallpaper)));
    }

    /** The overview's widgets button: the system widget picker; the widget goes on the page shown. */
    void openWidgetAction() {
        int appWidgetId = getAppWidgetHost().allocateAppWidgetId();
        mPendingAddInfo = new ItemInfo();
        mPendingAddInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        mPendingAddInfo.screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getNextPage());
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
        } catch (ActivityNotFoundException e) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    private void onEditActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_APPWIDGET && requestCode != REQUEST_CREATE_APPWIDGET) {
            return;
        }
        int appWidgetId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (resultCode != RESULT_OK || appWidgetId == -1) {
            if (appWidgetId != -1) {
                new Launcher$37(this, "deleteAppWidgetId", appWidgetId).start();
            }
            mHandler.post(new Launcher$12(this, resultCode));
            return;
        }
        mPendingAddWidgetInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (requestCode == REQUEST_PICK_APPWIDGET && mPendingAddWidgetInfo != null && mPendingAddWidgetInfo.configure != null) {
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configure.setComponent(mPendingAddWidgetInfo.configure);
            configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(configure, REQUEST_CREATE_APPWIDGET);
            return;
        }
        mHandler.post(new Launcher$11(this, appWidgetId, null, resultCode));
    }

    /**
     * Puts a bound system widget on the page: at the first free area its minimum size needs, saved
     * in the database. Without room the widget id is given back and the user told.
     */
    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
            AppWidgetProviderInfo appWidgetInfo) {
        CellLayout layout = mWorkspace.getScreenWithId(screenId);
        if (appWidgetInfo == null || layout == null) {
            new Launcher$37(this, "deleteAppWidgetId", appWidgetId).start();
            return;
        }
        int[] span = mWorkspace.estimateItemSize(appWidgetInfo.minWidth, appWidgetInfo.minHeight, true);
        int[] cell = new int[2];
        if (!layout.findCellForSpan(cell, span[0], span[1])) {
            new Launcher$37(this, "deleteAppWidgetId", appWidgetId).start();
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        if (hostView == null) {
            hostView = getAppWidgetHost().createView(this, appWidgetId, appWidgetInfo);
        }
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, 4);
        info.spanX = span[0];
        info.spanY = span[1];
        LauncherModel.addItemToDatabase(this, info, container, screenId, cell[0], cell[1]);
        hostView.setTag(info);
        hostView.setOnLongClickListener(this);
        mWorkspace.addInScreen(hostView, container, screenId, cell[0], cell[1], span[0], span[1]);
        mPendingAddInfo.container = -1;
    }

    /** After a widget was added (or not), the overview closes when it worked; then onComplete runs. */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay, Runnable onComplete) {
        if (mState == Launcher$State.APPS_CUSTOMIZE_SPRING_LOADED) { // a drag out of the drawer has ended on the desktop
            mState = Launcher$State.WORKSPACE;
        }
        if (successfulDrop && mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(-1, true);
        }
        if (onComplete != null) {
            mHandler.postDelayed(onComplete, extendedDelay ? 600 : 300);
        }
    }

    // -- dialogs --

    /**
     * "Tidy the desktop": sorts the items of all pages but the first by name, optionally with the
     * rarely used apps in one folder (the checkbox); the launcher then restarts.
     */
    public void showTidyDesktopDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.tidy_desktop_title);
        CheckBox tidyIconWithRarely = new CheckBox(this);
        tidyIconWithRarely.setText(R.string.tidy_desktop_rarely);
        tidyIconWithRarely.setChecked(SettingData.getTidyIconWithRarely(this));
        tidyIconWithRarely.setOnCheckedChangeListener(new Launcher$14(this, tidyIconWithRarely));
        dialog.setContentView(tidyIconWithRarely);
        dialog.setPositiveButton(android.R.string.ok, new Launcher$16(this, tidyIconWithRarely, dialog));
        dialog.setNegativeButton(R.string.cancel, new Launcher$15(this, dialog));
        dialog.show();
    }

    /** Asked on a long press on the search bar: remove it from the desktop? */
    public void showRemoveSearchBarDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.remove_search_bar_title);
        dialog.setMessage(R.string.remove_search_bar_message);
        dialog.setPositiveButton(R.string.remove_item_ok, new Launcher$33(this, dialog));
        dialog.setNegativeButton(R.string.cancel, new Launcher$34(this, dialog));
        dialog.show();
    }

    /** The search bar was switched off: the status row loses it and the pages get its room. */
    void resetSearcherBarAndResetWorkspace() {
        updateSearchBar();
        mWorkspace.requestLayout();
    }

    /** Opened from another launcher while not the default home: offers to become it, once a run. */
    private void promptSetDefaultDesktop() {
        if (!mSetDefaultPromptShown && !Utilities.isDefaultLauncher(this)) {
            mSetDefaultPromptShown = true;
            showSetDefaultDesktopView();
        }
    }

    /** The set-default-desktop prompt, over the whole home screen. */
    void showSetDefaultDesktopView() {
        if (customView != null) {
            return;
        }
        mLauncherView = mDragLayer;
        customView = mInflater.inflate(R.layout.set_default_desktop, mLauncherView, false);
        customView.setOnClickListener(new Launcher$18(this));
        customView.findViewById(R.id.set_default_close).setOnClickListener(new Launcher$19(this));
        customView.findViewById(R.id.set_default_ok).setOnClickListener(new Launcher$20(this));
        mLauncherView.addView(customView);
    }

    /** Fades the prompt out; Launcher$21 takes it away. */
    void dismissSetDefaultDesktopView() {
        if (customView != null) {
            android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofFloat(customView, View.ALPHA, 0f);
            fade.setDuration(200);
            fade.addListener(new Launcher$21(this));
            fade.start();
        }
    }

    // ---- desktop lock ----
    static final int REQUEST_UNLOCK_DESKTOP = 1102;

    /**
     * While the desktop is locked (and not unlocked since the screen went off) a long press asks to unlock it instead
     * of editing: with an unlock pattern saved the pattern must be drawn, without one the answer unlocks it.
     */
    boolean askToUnlockDesktop() {
        if (!SettingData.getDesktopLockDesktop(this) || SettingData.getDesktopUnLockDesktop(this)) {
            return false;
        }
        if (!isAlreadyOpenLockDialog[0]) {
            isAlreadyOpenLockDialog[0] = true;
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.desktop_locked_title).setMessage(R.string.desktop_locked_msg)
                    .setPositiveButton(R.string.desktop_unlock, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (android.text.TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(Launcher.this))) {
                                unlockDesktop();
                            } else {
                                com.huawei.launcher.locker.UnlockPatternActivity.startUnlockActivity(Launcher.this,
                                        REQUEST_UNLOCK_DESKTOP, null, null);
                            }
                        }
                    }).setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(android.content.DialogInterface d) {
                            isAlreadyOpenLockDialog[0] = false;
                        }
                    }).show();
        }
        return true;
    }

    private void onUnlockDesktopResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_UNLOCK_DESKTOP && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra(com.huawei.launcher.locker.UnlockPatternActivity.EXTRA_UNLOCKED, false)) {
            unlockDesktop();
        }
    }

    private void unlockDesktop() {
        SettingData.setDesktopUnLockDesktop(this, true);
        Toast.makeText(this, R.string.desktop_unlocked, Toast.LENGTH_SHORT).show();
    }

    // ---- item menu: the long-press menu of an item, its gestures, the folder edit dialog ----

    /** The gestures dialog of the item whose menu chose Gestures; AppChooserActivity writes the choice into it. */
    public DockGesturesInfo dockGesturesInfo;
    private EditItemInfo mEditItemInfo;

    /** A new edit dialog helper for the item view (a folder), kept until the next one. */
    EditItemInfo createEditItemInfo(View itemView, Launcher$State state) {
        mEditItemInfo = new EditItemInfo(this, itemView, state);
        return mEditItemInfo;
    }

    EditItemInfo getEditItemInfo() {
        return mEditItemInfo;
    }

    /** Whether the shortcut is the launcher's own all-apps button (URI_SCHEMA://launcher_custompageview). */
    boolean isAllAppsShortcutRank(ShortcutInfo info) {
        android.net.Uri data = info.intent == null ? null : info.intent.getData();
        return data != null && URI_SCHEMA.equalsIgnoreCase(data.getScheme())
                && "launcher_custompageview".equalsIgnoreCase(data.getHost());
    }

    /** A long press on the status row closes the item menu and the widget resize frames. */
    private void setupItemMenu() {
        findViewById(R.id.status_bar).setOnLongClickListener(new Launcher$29(this));
        findViewById(R.id.search_time).setOnLongClickListener(new Launcher$30(this));
        findViewById(R.id.status_bar_sound).setOnLongClickListener(new Launcher$31(this));
        findViewById(R.id.status_bar_phone).setOnLongClickListener(new Launcher$32(this));
    }

    /** Closes what an item's long press opened: its menu and the widget resize frames. */
    static void access$3500(Launcher launcher) {
        launcher.mWorkspace.dismissItemMenu();
        launcher.mDragLayer.clearAllResizeFrames();
    }

    /** Back from a chooser the item gestures or the folder edit dialog opened: that dialog shows again. */
    private void resumeItemMenu() {
        if (dockGesturesInfo != null) {
            mWorkspace.post(new Workspace$10(mWorkspace));
        }
        if (mEditItemInfo != null) {
            mWorkspace.post(new EditItemReshowRunnable(mWorkspace));
        }
    }

    private void onItemMenuActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EditItemInfo.REQUEST_PICK_ICON && resultCode == RESULT_OK && mEditItemInfo != null) {
            mEditItemInfo.onIconPicked(data);
        }
    }

    /** The desktop's widget host: its system widget views are LauncherAppWidgetHostViews (long press, resize). */
    private AppWidgetHost newAppWidgetHost() {
        return new AppWidgetHost(this, APPWIDGET_HOST_ID) {
            @Override
            protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
                return new LauncherAppWidgetHostView(context);
            }
        };
    }

    // ---- widgets reload ----

    /**
     * The view of a stored widget, made as the edit pane's add path makes it: a system widget by the
     * widget host (null when its provider is gone), an own widget by LauncherKKWidgetHost with its
     * item id (null for a type that has no view).
     */
    View createWidgetView(LauncherAppWidgetInfo info) {
        View view;
        if (info.itemType == 4 /* system widget */) {
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
            view = provider == null ? null : getAppWidgetHost().createView(this, info.appWidgetId, provider);
        } else {
            view = LauncherKKWidgetHost.createView(this, info.appWidgetId, info.id);
        }
        if (view != null) {
            view.setTag(info);
            view.setOnLongClickListener(this);
        }
        return view;
    }

    // ---- edit pane and drags out of the drawer ----

    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_CREATE_SHORTCUT = 1;
    View mEditModePane;

    /** The overview's add button: the edit pane, with the widgets, under the zoomed-out pages. */
    void overviewModeWithAddEdit() {
        if (!mWorkspace.isInOverviewMode()) {
            mWorkspace.enterOverviewMode();
        }
        if (mEditModePane == null) {
            mEditModePane = mInflater.inflate(R.layout.edit_mode_pane, mDragLayer, false);
            mDragLayer.addView(mEditModePane);
            mEditModePagedView = (EditModePagedView) mEditModePane.findViewById(R.id.edit_mode_paged_view);
            mEditModePagedView.setApps(mDrawerShowApps);
            mEditModePane.findViewById(R.id.edit_tab_widgets).setOnClickListener(mEditModePagedView);
            mEditModePane.findViewById(R.id.edit_tab_wallpapers).setOnClickListener(mEditModePagedView);
            mEditModePane.findViewById(R.id.edit_tab_tools).setOnClickListener(mEditModePagedView);
        }
        mOverviewPanel.setVisibility(View.GONE);
        mEditModePane.setVisibility(View.VISIBLE);
        mEditModePane.bringToFront();
        mEditModePagedView.setContentType(ContentType.WIDGET);
        mEditModePagedView.onTransitionStart();
        mEditModePane.setTranslationY(mEditModePane.getHeight());
        mEditModePane.animate().translationY(0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                mEditModePagedView.onTransitionEnd();
            }
        }).start();
    }

    void hideEditPane() {
        if (mEditModePane != null) {
            mEditModePane.animate().cancel();
            mEditModePane.setVisibility(View.GONE);
        }
    }

    /** An app is dragged out of the drawer: the drawer makes way for the desktop it is dropped on. */
    void enterSpringLoadedDragMode() {
        if (mState != Launcher$State.APPS_CUSTOMIZE) {
            return;
        }
        mState = Launcher$State.APPS_CUSTOMIZE_SPRING_LOADED;
        mAppsCustomizeTabHost.animate().cancel();
        mAppsCustomizeTabHost.setVisibility(View.GONE);
    }

    /**
     * Places a system widget from the edit pane at cell with span: the view made for it while it
     * was dragged, or a new id bound now. Without the right to bind, the system asks the user; its
     * answer goes on as a picked widget would (on the same page).
     */
    void addAppWidgetFromDrop$c31bcde(com.huawei.launcher.widget.PendingAddWidgetInfo info, long container, long screenId,
            int[] cell, int[] span) {
        AppWidgetHostView hostView = info.boundWidget;
        int appWidgetId;
        if (hostView != null) {
            appWidgetId = hostView.getAppWidgetId();
            mDragLayer.removeView(hostView);
            hostView.setVisibility(View.VISIBLE);
        } else {
            appWidgetId = getAppWidgetHost().allocateAppWidgetId();
            if (!AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
                mPendingAddInfo = new ItemInfo();
                mPendingAddInfo.container = container;
                mPendingAddInfo.screenId = screenId;
                Intent bind = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
                startActivityForResult(bind, REQUEST_PICK_APPWIDGET);
                return;
            }
        }
        if (info.info.configure != null) {
            // the widget's own setup screen first; its answer places it
            mPendingAddInfo = new ItemInfo();
            mPendingAddInfo.container = container;
            mPendingAddInfo.screenId = screenId;
            mPendingAddWidgetInfo = info.info;
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configure.setComponent(info.info.configure);
            configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(configure, REQUEST_CREATE_APPWIDGET);
            return;
        }
        if (hostView == null) {
            hostView = getAppWidgetHost().createView(this, appWidgetId, info.info);
        }
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(appWidgetId, 4 /* system widget */);
        item.spanX = span[0];
        item.spanY = span[1];
        LauncherModel.addItemToDatabase(this, item, container, screenId, cell[0], cell[1]);
        hostView.setTag(item);
        hostView.setOnLongClickListener(this);
        mWorkspace.addInScreen(hostView, container, screenId, cell[0], cell[1], span[0], span[1]);
        if (hostView instanceof LauncherAppWidgetHostView && info.info.resizeMode != AppWidgetProviderInfo.RESIZE_NONE) {
            // a widget that can be resized is dropped with its resize frame shown
            mWorkspace.post(new Workspace$17(mWorkspace, item, (LauncherAppWidgetHostView) hostView, mWorkspace.getScreenWithId(screenId)));
        }
    }

    /**
     * Places one of the launcher's own widgets (LauncherKKWidgetHost.createView) at cell with span
     * and saves it; false for a type that has no view.
     */
    boolean addKKWidgetFromDrop$392f0403(PendingAddKKWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(info.info.appWidgetId, 5 /* own widget */);
        View view = LauncherKKWidgetHost.createView(this, item.appWidgetId, LauncherAppState.getLauncherProvider().getNextNewItemId());
        if (view == null) {
            return false;
        }
        item.spanX = span[0];
        item.spanY = span[1];
        item.minSpanX = info.info.minSpanX;
        item.minSpanY = info.info.minSpanY;
        LauncherModel.addItemToDatabase(this, item, container, screenId, cell[0], cell[1]);
        view.setTag(item);
        view.setOnLongClickListener(this);
        mWorkspace.addInScreen(view, container, screenId, cell[0], cell[1], span[0], span[1]);
        return true;
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** A shortcut action from the edit pane: its activity makes the shortcut, which then goes at cell. */
    void processShortcutFromDrop$7a7af40a(android.content.ComponentName componentName, long container, long screenId, int[] cell) {
        mPendingAddInfo = new ItemInfo();
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        mPendingAddInfo.cellX = cell[0];
        mPendingAddInfo.cellY = cell[1];
        startForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(componentName), REQUEST_CREATE_SHORTCUT);
    }

    /** Where system widgets cannot be bound by the launcher: the system's pickers, as a list. */
    void showAddDialogInLowSdk() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).setTitle(R.string.add_dialog_title).create();
        android.widget.ListView list = new android.widget.ListView(this);
        list.setAdapter(new android.widget.ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new String[] {getString(R.string.add_dialog_action), getString(R.string.add_dialog_widget)}));
        list.setOnItemClickListener(new Launcher$36(this));
        dialog.setView(list);
        dialog.show();
    }

    /** The system's list of shortcut actions; the one picked then makes its shortcut on the page shown. */
    void pickActionInLowSdk() {
        mPendingAddInfo = new ItemInfo();
        mPendingAddInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        mPendingAddInfo.screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getNextPage());
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        pick.putExtra(Intent.EXTRA_TITLE, getText(R.string.add_dialog_action));
        startForResult(pick, REQUEST_PICK_SHORTCUT);
    }

    /** The system's widget picker; the widget goes on the page shown. */
    void pickWidgetInLowSdk() {
        openWidgetAction();
    }

    private void onPaneActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_SHORTCUT) {
            startForResult(data, REQUEST_CREATE_SHORTCUT);
        } else if (requestCode == REQUEST_CREATE_SHORTCUT) {
            completeAddShortcut(data);
        }
    }

    /** Saves and shows the shortcut an action made: at the pending cell, or the first free one of its page. */
    private void completeAddShortcut(Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        CellLayout layout = mWorkspace.getScreenWithId(mPendingAddInfo.screenId);
        if (intent == null || layout == null) {
            return;
        }
        int[] cell = {mPendingAddInfo.cellX, mPendingAddInfo.cellY};
        if ((cell[0] < 0 || !layout.isRegionVacant(cell[0], cell[1], 1, 1, null)) && !layout.findCellForSpan(cell, 1, 1)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
        info.intent = intent;
        info.componentName = intent.getComponent();
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        android.graphics.Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (icon != null) {
            info.setIcon(icon);
        }
        LauncherModel.addItemToDatabase(this, info, mPendingAddInfo.container, mPendingAddInfo.screenId, cell[0], cell[1]);
        mWorkspace.addInScreen(createShortcut(info), mPendingAddInfo.container, mPendingAddInfo.screenId, cell[0], cell[1], 1, 1);
        mPendingAddInfo.container = -1;
    }

    /** The edit pane's game boost folder: a desktop folder of the game apps, on the page shown. */
    void addGameBoostFolder(ArrayList<AppInfo> games) {
        CellLayout layout = mWorkspace.getCurrentDropLayout();
        int[] cell = new int[2];
        if (games.isEmpty()) {
            Toast.makeText(this, R.string.game_boost_folder_none, Toast.LENGTH_SHORT).show();
            return;
        }
        if (layout == null || !layout.findCellForSpan(cell, 1, 1)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        long screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getNextPage());
        FolderInfo folder = new FolderInfo();
        folder.title = getString(R.string.game_boost_folder);
        LauncherModel.addItemToDatabase(this, folder, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
        int columns = Math.max(1, getDeviceProfile().folderNumColumns);
        for (AppInfo game : games) {
            ShortcutInfo item = new ShortcutInfo(game);
            int index = folder.contents.size();
            LauncherModel.addItemToDatabase(this, item, folder.id, 0, index % columns, index / columns);
            folder.add(item);
        }
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, this, mWorkspace, folder);
        icon.setOnClickListener(this);
        mWorkspace.addInScreen(icon, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1], 1, 1);
    }

    // ---- settings ----
    /** Opens the launcher settings (LauncherSetting). */
    public void startSettings() {
        startActivity(new Intent(this, LauncherSetting.class));
    }

    // ---- desktop ad ----
    /** The desktop ad; made only while the ad switch (AdManager.isAdEnabled) is on, which it is not. */
    Launcher$4 mDesktopAd;
    boolean mHasFocus;
    /** Landscape with the dock turned into a bar at the side. */
    boolean isVerticalBarLayout;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
        isVerticalBarLayout = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        if (mDesktopAd == null && com.huawei.ad.AdManager.isAdEnabled(this)) {
            mDesktopAd = new Launcher$4(this);
        }
        if (hasFocus && mDesktopAd != null) {
            mDesktopAd.onFocused();
        }
    }

    /** The desktop ad's data arrived from the ad network: it goes on page 1 (nothing while ads are off). */
    public void onDesktopAdLoaded(org.json.JSONObject ad) {
        if (mDesktopAd != null) {
            mDesktopAd.onAdLoaded(ad);
        }
    }
}
