/*
 * When onAdsLoaded is called, it sets its ThirdAdManager's adState to TASK_DONE and then records
 * the load time through ThirdAdManager.saveAdSuccessTime.
 */
package com.huawei.ad;

import android.content.Context;

final class ThirdAdLoadRecorder {
    final ThirdAdManager manager;
    final Context context;

    ThirdAdLoadRecorder(ThirdAdManager thirdAdManager, Context context) {
        this.manager = thirdAdManager;
        this.context = context;
    }

    public final void onAdsLoaded() {
        manager.adState = ThirdAdStates.TASK_DONE;
        ThirdAdManager.saveAdSuccessTime(context);
    }
}
