package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

/**
 * Shows or hides the status bar sound icon to match the current ringer mode.
 */
final class Launcher$100 extends BroadcastReceiver {
    Launcher$100(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final AudioManager audioManager = (AudioManager)launcher.getApplicationContext().getSystemService("audio");
        // The cases are the AudioManager ringer modes: 0 silent, 1 vibrate, 2 normal. Any other
        // value leaves the icon's visibility unchanged.
        switch (audioManager.getRingerMode()) {
            case 0: {
                this.launcher.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                this.launcher.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                this.launcher.statusBarSoundImage.setVisibility(View.GONE);
            }
        }
    }

    final Launcher launcher;
}
