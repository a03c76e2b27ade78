package com.huawei.launcher;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.blurfilter.TeachingView;
import com.huawei.launcher.setting.data.SettingData;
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
        checkForLocaleChange();

        setContentView(R.layout.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        statusBarPhoneImage = (ImageView) findViewById(R.id.status_bar_phone);
        statusBarSoundImage = (ImageView) findViewById(R.id.status_bar_sound);
        mSearchTime = (TextView) findViewById(R.id.search_time);
        mWorkspace.getViewTreeObserver().addOnDrawListener(new Launcher$39(this));

        register(new Launcher$100(this), "android.media.RINGER_MODE_CHANGED");
        register(new Launcher$109(this), Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED);
        mPhoneStateListener = new Launcher$101(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        updateSearchTime();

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
        if (SettingData.getIsShowTeachingView(this) && !isShowTeachingView) {
            mHandler.post(new Launcher$13(this));
        }
    }

    @Override
    protected void onDestroy() {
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
        if (mOpenFolder != null) {
            closeFolder();
        } else if (isShowTeachingView && mTeachView instanceof TeachingView) {
            ((TeachingView) mTeachView).dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeFolder();
            mWorkspace.moveToDefaultScreen(true);
        }
    }

    // ---- binding the model ----

    @Override
    public void bindScreens(ArrayList<Long> screenIds) {
        mWorkspace.removeAllWorkspaceScreens();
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
    }

    View createShortcut(ShortcutInfo info) {
        BubbleTextView view = (BubbleTextView) mInflater.inflate(R.layout.application, mWorkspace, false);
        view.applyFromShortcutInfo(info, 1);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    // ---- touches ----

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            startAppShortcut((ShortcutInfo) tag);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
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
}
