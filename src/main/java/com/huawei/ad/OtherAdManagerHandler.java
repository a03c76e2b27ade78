/*
 * On message code 1001, resets the OtherAdManager's adState from RUNNABLE_LOOPER to INIT_TASK;
 * other states and other codes are left alone. Because it uses Handler's no-argument constructor,
 * it binds to the looper of the thread that creates it.
 */
package com.huawei.ad;

import android.os.Handler;
import android.os.Message;

final class OtherAdManagerHandler extends Handler {
    final OtherAdManager manager;

    OtherAdManagerHandler(OtherAdManager otherAdManager) {
        manager = otherAdManager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1001:
                if (manager.adState == OtherAdStates.RUNNABLE_LOOPER) {
                    manager.adState = OtherAdStates.INIT_TASK;
                    break;
                }
                break;
        }
    }
}
