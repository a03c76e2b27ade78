package com.huawei.ad;

import android.content.Context;

/**
 * The charging ad's manager, made like AdManager: a process-wide singleton with a load-state field that its recorder
 * (ChargingAdLoadRecorder) and handler update. Ads are off: the state is only set up when isAdEnabled allows it, and it
 * never does.
 */
public class OtherAdManager {
    public static final String TAG = OtherAdManager.class.getName();
    private static OtherAdManager instance;
    int adState = OtherAdStates.INIT_TASK;
    private OtherAdManagerHandler handler = new OtherAdManagerHandler(this);

    private OtherAdManager(Context context) {
        if (isAdEnabled(context)) {
            adState = OtherAdStates.RUNNABLE_LOOPER;
        }
    }

    private static boolean isAdEnabled(Context context) {
        return false;
    }

    /** Created lazily; only the application context is kept. */
    public static OtherAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new OtherAdManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Stores the wall-clock time of the latest successful charging-ad load. */
    static void saveAdSuccessTime(Context context) {
        context.getSharedPreferences("charging_version_name", 4).edit().putLong("pref_charging_ad_recent_suc_time", System.currentTimeMillis()).apply();
    }
}
