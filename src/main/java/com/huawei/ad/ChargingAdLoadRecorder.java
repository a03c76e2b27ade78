/*
 * When onAdsLoaded is called, it sets its OtherAdManager's adState to TASK_DONE and then records
 * the load time through OtherAdManager.saveAdSuccessTime with the stored context.
 */
package com.huawei.ad;

import android.content.Context;

final class ChargingAdLoadRecorder {
    final OtherAdManager manager;
    final Context context;

    ChargingAdLoadRecorder(OtherAdManager otherAdManager, Context context) {
        this.manager = otherAdManager;
        this.context = context;
    }

    public final void onAdsLoaded() {
        manager.adState = OtherAdStates.TASK_DONE;
        OtherAdManager.saveAdSuccessTime(context);
    }
}
