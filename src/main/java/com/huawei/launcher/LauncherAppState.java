package com.huawei.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

/**
 * The process-wide launcher state: the model, the icon cache and the device profile. The
 * application sets its context first; the provider registers itself when it is created.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState INSTANCE;
    private static WeakReference<LauncherProvider> sLauncherProvider;

    private final Context mContext;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private DynamicGrid mDynamicGrid;

    /** A new application (a new process) gets a new state. */
    public static void setApplicationContext(Context context) {
        Context application = context.getApplicationContext();
        if (application != sContext) {
            sContext = application;
            INSTANCE = null;
        }
    }

    public static LauncherAppState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LauncherAppState();
        }
        return INSTANCE;
    }

    private LauncherAppState() {
        if (sContext == null) {
            throw new IllegalStateException("LauncherAppState created before setApplicationContext");
        }
        mContext = sContext;
        mIconCache = new IconCache(sContext);
        mModel = new LauncherModel(sContext, mIconCache);
        // Installs and removals keep the drawer's app list current.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        sContext.registerReceiver(mModel, filter);
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = new WeakReference<LauncherProvider>(provider);
    }

    /** The running LauncherProvider, or null before it was created. */
    public static LauncherProvider getLauncherProvider() {
        return sLauncherProvider == null ? null : sLauncherProvider.get();
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    /** The grid of this screen, made from the settings when first asked for. */
    public DynamicGrid getDynamicGrid() {
        if (mDynamicGrid == null) {
            mDynamicGrid = new DynamicGrid(sContext);
        }
        return mDynamicGrid;
    }

    /** The grid is made again from the settings at the next ask, e.g. after they changed. */
    void resetDynamicGrid() {
        mDynamicGrid = null;
    }

    /** Called when the process ends (emulators only): stops listening to package changes. */
    public void onTerminate() {
        mContext.unregisterReceiver(mModel);
    }
}
