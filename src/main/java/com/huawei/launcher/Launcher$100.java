/*
 * Broadcast receiver that mirrors the device ringer mode in the launcher's status-bar sound icon.
 * On each broadcast it reads the current mode from AudioManager rather than from the intent. It
 * then shows the icon for silent and vibrate and hides it for normal.
 */
package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

final class Launcher$100 extends BroadcastReceiver {
    Launcher$100(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final AudioManager audioManager = (AudioManager)launcher.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Any other ringer mode leaves the icon's visibility unchanged.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT: {
                this.launcher.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            }
            case AudioManager.RINGER_MODE_VIBRATE: {
                this.launcher.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            }
            case AudioManager.RINGER_MODE_NORMAL: {
                // GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
                this.launcher.statusBarSoundImage.setVisibility(View.GONE);
            }
        }
    }

    final Launcher launcher;
}
