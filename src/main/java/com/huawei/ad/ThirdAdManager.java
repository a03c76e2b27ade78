package com.huawei.ad;

import android.content.Context;

/**
 * The third ad network's manager, made like AdManager: a process-wide singleton with a load-state field that its recorder
 * (ThirdAdLoadRecorder) and handler update. Ads are off: the state is only set up when isAdEnabled allows it, and it
 * never does.
 */
public class ThirdAdManager {
    public static final String TAG = ThirdAdManager.class.getName();
    private static ThirdAdManager instance;
    int adState = ThirdAdStates.INIT_TASK;
    private ThirdAdManagerHandler handler = new ThirdAdManagerHandler(this);

    private ThirdAdManager(Context context) {
        if (isAdEnabled(context)) {
            adState = ThirdAdStates.RUNNABLE_LOOPER;
        }
    }

    private static boolean isAdEnabled(Context context) {
        return false;
    }

    /** Created lazily; only the application context is kept. */
    public static ThirdAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThirdAdManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Stores the wall-clock time of the latest successful third-network ad load. */
    static void saveAdSuccessTime(Context context) {
        context.getSharedPreferences("charging_version_name", 4).edit().putLong("pref_third_ad_recent_suc_time", System.currentTimeMillis()).apply();
    }
}
