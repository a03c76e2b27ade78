/*
 * A long-running background service that keeps the sidebar overlay and its handle alive. onCreate
 * wires the shared settings, a SidebarController, the overlay receiver and a preference listener,
 * and onDestroy undoes each of these. A preference change reloads the settings and updates the
 * handle. A configuration change hides the overlay and, when the handle is visible, restarts the
 * service before refreshing the layouts.
 */
package com.huawei.sidebar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class SwitchService extends Service
{
    /**
     * Static, so it outlives a single instance; it is set at the end of onCreate and cleared in
     * onDestroy.
     */
    private static boolean mRunning = false;
    
    /**
     * Written by the receiver on handle show and hide, and used to decide whether a configuration
     * change restarts the service.
     */
    boolean handleVisible = true;
    
    static boolean debugLogging = true;
    
    private SwitchService$RecentsReceiver recentsReceiver;
    
    private SharedPreferences preferences;
    
    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly, so an
     * unreferenced listener could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    
    SidebarController sidebarController;
    
    SidebarSettings sidebarSettings;
    
    public final void onPreferenceChanged(Context context, SharedPreferences prefs, String key)
    {
        this.sidebarSettings.loadPreferences(context, prefs);
        this.sidebarController.updateHandle(key);
    }

    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Failures while hiding the overlay are swallowed, so the rest of the configuration
        // handling still runs.
        try
        {
            if (this.sidebarController.isOverlayShowing())
                this.recentsReceiver.hideOverlay();
        }
        catch (Exception e)
        {}
        if (mRunning)
        {
            sendBroadcast(new Intent("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY"));
            if (this.handleVisible)
            {
                Intent serviceIntent = new Intent(this, SwitchService.class);
                // This check repeats the outer condition, so stopService is always called before
                // startService here.
                if (mRunning)
                    stopService(serviceIntent);
                startService(serviceIntent);
            }
            // The layouts are refreshed after the hide broadcast and the restart request are sent.
            this.sidebarController.refreshOverlay();
        }
    }

    public void onCreate()
    {
        super.onCreate();
        // The settings must exist before the controller, whose constructor fetches the same
        // instance.
        this.sidebarSettings = SidebarSettings.getInstance(this);
        this.sidebarController = new SidebarController(this);
        this.recentsReceiver = new SwitchService$RecentsReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.launcher.toucher.ACTION_SHOW_OVERLAY");
        filter.addAction("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY");
        filter.addAction("com.huawei.launcher.toucher.ACTION_HANDLE_HIDE");
        filter.addAction("com.huawei.launcher.toucher.ACTION_HANDLE_SHOW");
        filter.addAction("com.huawei.launcher.toucher.ACTION_TOGGLE_OVERLAY");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.ACTION_SHUTDOWN");
        registerReceiver(this.recentsReceiver, filter);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This first load passes a null key, so settings and handle are set up before any change
        // listener is registered.
        onPreferenceChanged(this, this.preferences, null);
        this.preferenceListener = new PreferenceChangeListener(this);
        this.preferences.registerOnSharedPreferenceChangeListener(this.preferenceListener);
        // The running flag is set last, once receivers and listeners are in place.
        mRunning = true;
    }

    public void onDestroy()
    {
        super.onDestroy();
        // The overlay is hidden before the receiver is unregistered, using the same path as a hide
        // broadcast.
        if (this.sidebarController.isOverlayShowing())
            this.recentsReceiver.hideOverlay();
        unregisterReceiver(this.recentsReceiver);
        this.sidebarController.destroyHandle();
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
        mRunning = false;
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        // The system restarts the service after killing it.
        return START_STICKY;
    }
}
