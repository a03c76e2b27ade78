/*
 * Shows a one-time hint about tapping the sidebar handle and closes on the "got it" button or as
 * soon as it is paused. The static isShowing flag is true from onCreate until pause or destroy, so
 * other code can check whether the hint is up.
 */
package com.huawei.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.analytics.tracking.ActivityTracker;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class SidebarEverywhereHandleOnclickDialog extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sidebar_everywhere_handle_onclick);
        ((TextView) findViewById(R.id.everywhere_handle_onclick_got_it)).setOnClickListener(new GotItClickListener(this));
        // isShowing is set after the layout and click listener are in place.
        isShowing = true;
    }

    /**
     * This flag is static, so it describes whichever instance last changed it rather than a
     * particular object.
     */
    public static boolean isShowing = false;

    protected void onDestroy()
    {
        super.onDestroy();
        isShowing = false;
    }

    protected void onPause()
    {
        super.onPause();
        ActivityTracker.onPause(this);
        isShowing = false;
        // Finishing on pause means the hint never survives leaving the foreground.
        finish();
    }

    protected void onResume()
    {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
