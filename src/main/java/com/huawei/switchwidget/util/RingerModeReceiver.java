/*
 * A broadcast receiver that, on a ringer mode change, moves the owner RingtoneSeekBar's bar to the
 * current ring stream volume.
 */
package com.huawei.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver {
    final RingtoneSeekBar ringtoneSeekBar;

    RingerModeReceiver(RingtoneSeekBar owner) {
        this.ringtoneSeekBar = owner;
    }

    /**
     * The intent's contents aren't read; the mode comes from the audio manager.
     */
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int mode = this.ringtoneSeekBar.audioManager.getRingerMode();
            // Silent, vibrate and normal modes all set the bar from STREAM_RING the same way; any
            // other mode value leaves the bar untouched.
            if (mode == AudioManager.RINGER_MODE_SILENT || mode == AudioManager.RINGER_MODE_VIBRATE) {
                int volume = this.ringtoneSeekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
                this.ringtoneSeekBar.seekBar.setProgress(volume);
            }else if (mode == AudioManager.RINGER_MODE_NORMAL) {
                int volume = this.ringtoneSeekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
                this.ringtoneSeekBar.seekBar.setProgress(volume);
            }
        }
    }
}
