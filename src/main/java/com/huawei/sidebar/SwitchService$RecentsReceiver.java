/*
 * Broadcast receiver for SwitchService that turns overlay and handle actions into
 * SidebarController calls. It reads the service's controller, settings and handleVisible directly.
 */
package com.huawei.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchService$RecentsReceiver extends BroadcastReceiver
{
    public SwitchService$RecentsReceiver(SwitchService switchService)
    {
        service=switchService;
    }

    final SwitchService service;

    private void showOverlay()
    {
        this.service.sidebarController.showOverlay();
    }

    final void hideOverlay()
    {
        this.service.sidebarController.hideOverlay();
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("com.huawei.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action))
        {
            // Each action is checked against the current state first, so a repeated show or hide
            // changes nothing.
            if (!this.service.sidebarController.isOverlayShowing())
            {
                showOverlay();
            }
            return;
        }
        if ("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY".equals(action))
        {
            if (this.service.sidebarController.isOverlayShowing())
                hideOverlay();
            return;
        }
        if ("com.huawei.launcher.toucher.ACTION_HANDLE_SHOW".equals(action))
        {
            // handleVisible is recorded even when the drag handle is disabled, and the handle is
            // actually shown only when the setting enables it.
            this.service.handleVisible = true;
            if (this.service.sidebarSettings.dragHandleEnabled)
                this.service.sidebarController.getHandle().show();
            return;
        }
        if ("com.huawei.launcher.toucher.ACTION_HANDLE_HIDE".equals(action))
        {
            this.service.handleVisible = false;
            // Hiding does not depend on the drag-handle setting.
            this.service.sidebarController.getHandle().hide();
            return;
        }
        if ("com.huawei.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action))
        {
            if (this.service.sidebarController.isOverlayShowing())
                hideOverlay();
            else
                showOverlay();
        } else if (!"android.intent.action.ACTION_SHUTDOWN".equals(action)
                && "android.intent.action.SCREEN_OFF".equals(action))
        {
            // Screen off is turned into a hide-overlay broadcast, which returns to this receiver's
            // hide branch.
            this.service.sendBroadcast(new Intent("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY"));
        }
    }
}
