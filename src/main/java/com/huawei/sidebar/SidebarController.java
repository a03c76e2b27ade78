/*
 * Owns one overlay view and one handle view, both wired back to this controller, and keeps them in
 * step. Show and hide first check whether the overlay is showing, so repeated calls change
 * nothing, and the handle's overlay-hidden flag is updated before the overlay itself.
 * SwitchService and its receiver drive it through these methods.
 */
package com.huawei.sidebar;

import android.content.Context;
import android.content.Intent;

import com.huawei.sidebar.ui.HandleView;
import com.huawei.sidebar.ui.OverlayView;

public final class SidebarController 
{
    private Context context;

    private OverlayView overlayView;

    private HandleView handleView;

    private SidebarSettings sidebarSettings;

    public SidebarController(Context context)
    {
        this.context = context;
        // This is the shared settings instance, the same one the service obtains.
        this.sidebarSettings = SidebarSettings.getInstance(context);
        this.overlayView = new OverlayView(context);
        this.overlayView.setController(this);
        this.handleView = new HandleView(context);
        this.handleView.setController(this);
    }
  
    public final void hideOverlay()
    {
        if (this.overlayView.isShowing())
        {
            // The handle is told first, so its state already matches when the overlay disappears.
            this.handleView.setOverlayHidden(true);
            this.overlayView.hide();
        }
    }

    public final void updateHandle(String prekey)
    {
        // The key may be null, as on the service's first preference load.
        this.handleView.updatePrefs(prekey);

    }
  
    public final void showOverlay()
    {
        if (!this.overlayView.isShowing())
        {
            this.handleView.setOverlayHidden(false);
            this.overlayView.show();
        }
    }
  
    public final boolean isOverlayShowing()
    {
        return this.overlayView.isShowing();
    }
  
    public final void destroyHandle()
    {
        this.handleView.hide();
    }
  
    public final HandleView getHandle()
    {
        return this.handleView;
    }

    public final void refreshOverlay()
    {
        // Only views currently on screen are re-laid out, for example after a configuration
        // change.
        if (this.overlayView.isShowing())
            this.overlayView.updateLayout();
        if (this.handleView.isHandleShowing())
            this.handleView.updateLayout();
    }
  
    public final void broadcastHideOverlay()
    {
        // The hide-overlay broadcast is received by SwitchService's receiver, which calls
        // hideOverlay if the overlay is showing.
        Intent intent = new Intent("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY");
        this.context.sendBroadcast(intent);
    }
}
