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

import com.huawei.blurfilter.TeachingView;
import com.huawei.launcher.setting.SearchDrawable;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.ColorViewManager;
import com.huawei.launcher.setting.ColorViewToast;
import com.huawei.launcher.setting.data.SettingData;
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
        setupEditing(); // issue 5

        register(new Launcher$100(this), "android.media.RINGER_MODE_CHANGED");
        register(new Launcher$109(this), Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED);
        register(new Launcher$38(this), Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT);
        register(new Launcher$110(this), Intent.ACTION_TIME_TICK);
        mPhoneStateListener = new Launcher$101(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        updateSearchTime();
        // first run, icon editing (issue 9)
        register(new EditInfoReceiver(this), EditInfoReceiver.ACTION);
        register(new ThemeApplyReceiver(this), ThemeApplyReceiver.ACTION); // theme store's Apply (issue 10)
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
        if (mSettingsChanged) {
            // a setting changed while the home screen was away: bind again, so icons and labels show it
            mSettingsChanged = false;
            mModel.startLoader(this);
        }
        updateSearchBar(); // issue 9: the style may have changed in SearchStyleActivity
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
        } else if (mWorkspace.isInOverviewMode()) { // issue 5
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
            promptSetDefaultDesktop(); // issue 5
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
            } else {
                continue;
            }
            if (item.container == -100 && mWorkspace.getScreenWithId(item.screenId) == null) {
                mWorkspace.insertNewWorkspaceScreen(item.screenId);
            }
            mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
        }
    }

    @Override
    public void finishBindingItems() {
        mWorkspace.moveToDefaultScreen(false);
        if (mSharedPrefs.getBoolean(KEY_FISRT_SHOW_ADD_ICON_TIP, true)) {
            CellLayout page = mWorkspace.getScreenWithId(mWorkspace.getScreenIdForPageIndex(0));
            if (page != null) {
                mHandler.post(new Launcher$3(this, page.getShortcutsAndWidgets(), page));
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
        if (onOverviewClick(v)) { // issue 5: in the overview a tap picks the page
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
        return onEditLongClick(v); // issue 5: overview and drag
    }

    private void startAppShortcut(ShortcutInfo info) {
        if (info.intent == null) {
            return;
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
    /** Whether the unlock dialog of the locked desktop was shown since the desktop was last locked. */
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

    // ---- first run and the search bar (issue 9) ----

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
        // drawer (issue 6): the custom-order screen saved a new order, so the drawer shows it
        if (requestCode == AppsCustomizeTabHost.REQUEST_CUSTOM_SORT && resultCode == RESULT_OK && mAppsCustomizeContent != null) {
            mAppsCustomizeContent.refreshAppsView();
        }
        onEditActivityResult(requestCode, resultCode, data); // issue 5: widgets picked in the overview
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

    // ---- drawer (issue 6) ----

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

    // ---- home-screen editing (issue 5): overview, drag and drop, dialogs, desktop widgets ----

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
            mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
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

    // ---- settings (issue 7) ----
    /** Opens the launcher settings (LauncherSetting). */
    public void startSettings() {
        startActivity(new Intent(this, LauncherSetting.class));
    }
}
