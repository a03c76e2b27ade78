package com.huawei.launcher;

import com.huawei.ad.AdShortcutInfo;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Holds the ad data until run.
 */
final class Launcher$106 implements Runnable {
    Launcher$106(final Launcher launcher, final String iconUrl, final AdShortcutInfo adInfo, final JSONObject json) {
        this.launcher = launcher;
        this.iconUrl = iconUrl;
        this.adInfo = adInfo;
        this.json = json;
    }

    @Override
    public final void run() {
        // Passes iconUrl and a Launcher$106$1 callback to Picasso. The shortcut is built only when that
        // callback receives a bitmap.
        Picasso.with(this.launcher.getApplicationContext()).load(this.iconUrl).into(new Launcher$106$1(this));
    }

    final AdShortcutInfo adInfo;
    final String iconUrl;
    final JSONObject json;
    final Launcher launcher;
}
