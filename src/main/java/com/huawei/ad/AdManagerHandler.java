/*
 * Handles message code 1001 for its AdManager. When adState is RUNNABLE_LOOPER, it is reset to
 * INIT_TASK; other states and other codes leave it unchanged. The code 1001 matches AdManager's
 * loadMessageWhat, so AdManager.destroy cancels these messages while they are still pending.
 */
package com.huawei.ad;

import android.os.Handler;
import android.os.Message;

final class AdManagerHandler extends Handler {
    final AdManager manager;

    AdManagerHandler(AdManager adManager) {
        manager = adManager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1001:
                if (manager.adState == AdStates.RUNNABLE_LOOPER) {
                    manager.adState = AdStates.INIT_TASK;
                    break;
                }
                break;
        }
    }
}
