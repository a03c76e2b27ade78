/*
 * The main sidebar activity. While it is alive it listens for a finish-activity broadcast, and
 * whenever it pauses it broadcasts a hide-overlay request. The receiver and the finishRequested
 * flag are shared with SidebarMainActivity$ActivityReceiver.
 */
package com.huawei.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.analytics.tracking.ActivityTracker;

public class SidebarMainActivity extends Activity
{
    /**
     * Written by the receiver on the first finish broadcast and cleared in onCreate and onDestroy.
     */
    boolean finishRequested;

    private SidebarMainActivity$ActivityReceiver activityReceiver;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Only calls super, so the activity is not recreated for changes it declares it handles.
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        this.finishRequested = false;
        this.activityReceiver = new SidebarMainActivity$ActivityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("org.omnirom.omniswitch.ACTION_FINISH_ACTIVITY");
        // The receiver is registered in onCreate and unregistered in onDestroy, so a finish
        // request can arrive at any point while the activity exists.
        registerReceiver(this.activityReceiver, filter);
        super.onCreate(savedInstanceState);
    }

    public void onDestroy()
    {
        unregisterReceiver(this.activityReceiver);
        this.finishRequested = false;
        super.onDestroy();
    }

    public void onPause()
    {
        // The broadcast goes out before super.onPause, so the overlay is asked to close whenever
        // this activity leaves the foreground.
        sendBroadcast(new Intent("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY"));
        super.onPause();
        ActivityTracker.onPause(this);
    }

    public void onResume()
    {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
