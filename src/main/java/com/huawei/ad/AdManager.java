package com.huawei.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Process-wide singleton holding the ad placement id and a load-state field that the recorders and
 * the handler update.
 */
public class AdManager {
    private final int loadMessageWhat;
    public static final String TAG = AdManager.class.getName();
    private static AdManager instance;
    private static int initState = 2;
    private static String adPlaceId;
    int adState = AdStates.INIT_TASK;
    private AdManagerHandler handler = new AdManagerHandler(this);

    /**
     * Each construction resets the placement to "" and initState to 2. State setup runs only if
     * isAdEnabled returns true, and here it always returns false.
     */
    private AdManager(Context context) {
        loadMessageWhat = 1001;
        setPlaceId("");
        initState = 2;
        if (isAdEnabled(context)) {
            initAdState(context);
        }
    }

    private void initAdState(Context context) {
    }

    // The ad switch, which the home screen's desktop ad also asks.
    public static boolean isAdEnabled(Context context) {
        return false;
    }

    public static ArrayList createEmptyAdList() {
        return new ArrayList();
    }

    public static ArrayList createEmptyAdListFor(Context context) {
        return new ArrayList();
    }

    // "-1" selects the default placement, "0" keeps the current one.
    public static void setPlaceId(String placeId) {
        // TextUtils.equals accepts null, so a null id is stored as null instead of throwing.
        if (TextUtils.equals(placeId, "-1")) {
            adPlaceId = "YOUR_FB_PLACEMENT_ID";
        } else if (!TextUtils.equals(placeId, "0")) {
            adPlaceId = placeId;
        }
    }

    /**
     * Created lazily without locking. Only the application context is kept, so the singleton holds
     * no Activity.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    // ---- boost popup ----

    /**
     * Releases the manager when the popup that used it closes: pending load messages are dropped and the next
     * getInstance builds a new one.
     */
    public void destroy(Context context) {
        handler.removeMessages(loadMessageWhat);
        adState = AdStates.INIT_TASK;
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Stores the wall-clock time of the latest successful load.
     */
    static void saveAdSuccessTime(Context context) {
        context.getSharedPreferences("charging_version_name", 4).edit().putLong("pref_fb_ad_recent_suc_time", System.currentTimeMillis()).apply();
    }
}
