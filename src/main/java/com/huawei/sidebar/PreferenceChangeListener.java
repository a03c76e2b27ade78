/*
 * Adapter that routes every shared-preference change to SwitchService.onPreferenceChanged, passing
 * the service itself as the Context.
 */
package com.huawei.sidebar;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    PreferenceChangeListener(SwitchService switchService)
    {
        this.service = switchService;
    }

    final SwitchService service;

    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // The service reloads SidebarSettings and then passes the changed key on to the handle
        // view.
        this.service.onPreferenceChanged(this.service, prefs, key);
    }
}
