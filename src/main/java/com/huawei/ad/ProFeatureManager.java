/*
 * Tracks pro-feature unlocks in the private "pro_feature" preferences. saveUnlockKey stores the
 * pending key and recordUnlockTime stamps the time. checkUnlockState then moves that pending
 * unlock forward one step per call, and isUnlocked reads a key's final flag.
 * showPremiumDialogLater schedules the premium dialog on the launcher worker looper after 100 ms.
 */
package com.huawei.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.launcher.LauncherModel;

@SuppressLint({"ApplySharedPref"})
public class ProFeatureManager {
    public static final String TAG = ProFeatureManager.class.getName();
    private static ProFeatureManager instance;
    String pendingPackage = "";
    // Bound to the worker looper, so the dialog runnable runs on that thread and not on the
    // caller's.
    private Handler handler = new Handler(LauncherModel.getWorkerLooper());
    private Runnable premiumDialogRunnable = new PremiumDialogRunnable(this);

    private ProFeatureManager() {
    }

    public static ProFeatureManager getInstance() {
        if (instance == null) {
            instance = new ProFeatureManager();
        }
        return instance;
    }

    static void recordUnlockTime(Context context) {
        context.getSharedPreferences("pro_feature", 0).edit().putLong("unlock_time", System.currentTimeMillis()).commit();
    }

    // A key that was never stored counts as locked.
    public static boolean isUnlocked(Context context, String str) {
        boolean z = context.getSharedPreferences("pro_feature", 0).getBoolean(str, false);
        new StringBuilder("\u5224\u65ad\u662f\u5426\u5df2\u89e3\u9501\u529f\u80fd:").append(str).append(" ").append(z);
        return z;
    }

    // A pending unlock expires 20 minutes after it was recorded.
    public static boolean checkUnlockState(Context context, String str) {
        boolean z = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("pro_feature", 0);
        // A missing time reads as -1, which makes the elapsed time far exceed the limit, so
        // without a recorded unlock the pending key is cleared.
        long j = sharedPreferences.getLong("unlock_time", -1);
        // For example, with an unlock recorded at time t, a check at t + 1,200,001 ms clears the
        // pending state, while a check at t + 1,200,000 ms still proceeds.
        if (System.currentTimeMillis() - j > 1200000) {
            sharedPreferences.edit().putString("saving_unlock_key", "").putBoolean("lock_app", false).commit();
        } else {
            String string = sharedPreferences.getString("saving_unlock_key", "");
            // Only a non-empty pending key that is not yet unlocked goes further.
            if (!TextUtils.isEmpty(string) && !sharedPreferences.getBoolean(string, false)) {
                // Two calls inside the window are needed. The first sets lock_app and broadcasts
                // UNLOCK_SUC_INTENT with the given package. The second marks the key unlocked,
                // clears the pending key and lock_app, and returns true.
                if (!sharedPreferences.getBoolean("lock_app", false)) {
                    sharedPreferences.edit().putBoolean("lock_app", true).commit();
                    Intent intent = new Intent("com.huawei.launcher.UNLOCK_SUC_INTENT");
                    intent.putExtra("extra_unlock_pkg", str);
                    context.sendBroadcast(intent);
                } else {
                    context.getSharedPreferences("pro_feature", 0).edit().putBoolean(string, true).putString("saving_unlock_key", "").putBoolean("lock_app", false).commit();
                    z = true;
                }
            }
        }
        return z;
    }

    // An empty key is ignored, so any earlier pending key stays in place.
    static void saveUnlockKey(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            context.getSharedPreferences("pro_feature", 0).edit().putString("saving_unlock_key", str).commit();
        }
    }

    public final void showPremiumDialogLater(String str) {
        pendingPackage = str;
        // Removing the pending callback first means several calls within 100 ms produce one
        // dialog, for the last package given.
        handler.removeCallbacks(premiumDialogRunnable);
        handler.postDelayed(premiumDialogRunnable, 100);
    }
}
