package com.huawei.sidebar;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    PreferenceChangeListener(SwitchService switchService)
    {
        this.service = switchService;
    }

    final SwitchService service;

    public final void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
    {
        // The service itself is passed as the context for reloading settings.
        this.service.onPreferenceChanged(this.service, paramSharedPreferences, paramString);
    }
}
