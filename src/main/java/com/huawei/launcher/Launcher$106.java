package com.huawei.launcher;

import com.huawei.ad.AdShortcutInfo;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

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
        // Picasso keeps only a weak reference to the callback, so a strong one is kept here until
        // the load ends.
        final Launcher$106$1 target = new Launcher$106$1(this);
        PENDING_TARGETS.add(target);
        Picasso.with(this.launcher.getApplicationContext()).load(this.iconUrl).into(target);
    }

    static final Set<Object> PENDING_TARGETS = Collections.synchronizedSet(new HashSet<Object>());

    final AdShortcutInfo adInfo;
    final String iconUrl;
    final JSONObject json;
    final Launcher launcher;
}
