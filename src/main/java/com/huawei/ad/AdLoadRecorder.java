/*
 * When onAdsLoaded is called, it sets its AdManager's adState to TASK_DONE and then stores the
 * current time in shared preferences through AdManager.saveAdSuccessTime.
 */
package com.huawei.ad;

import android.content.Context;

final class AdLoadRecorder {
    final AdManager manager;
    final Context context;

    AdLoadRecorder(AdManager adManager, Context context) {
        this.manager = adManager;
        this.context = context;
    }

    public final void onAdsLoaded() {
        manager.adState = AdStates.TASK_DONE;
        AdManager.saveAdSuccessTime(context);
    }
}
