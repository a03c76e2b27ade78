/*
 * Finishes the main sidebar activity when the finish-activity broadcast arrives, and only once per
 * activity.
 */
package com.huawei.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SidebarMainActivity$ActivityReceiver extends BroadcastReceiver
{
    public SidebarMainActivity$ActivityReceiver(SidebarMainActivity sidebarActivity)
    {
        this.activity = sidebarActivity;
    }

    final SidebarMainActivity activity;

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The finishRequested guard means repeated broadcasts call finish only the first time.
        if (("org.omnirom.omniswitch.ACTION_FINISH_ACTIVITY".equals(action)) && (!this.activity.finishRequested))
        {
            this.activity.finishRequested = true;
            this.activity.finish();
        }
    }
}
