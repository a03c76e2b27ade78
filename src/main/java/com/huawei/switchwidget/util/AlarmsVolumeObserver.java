/*
 * A content observer that, on any change notice, reads the alarm stream volume and moves the
 * owner's seek bar to it, running on the handler it was given.
 */
package com.huawei.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class AlarmsVolumeObserver extends ContentObserver {
    final AlarmsSeekBar alarmsSeekBar;

    AlarmsVolumeObserver(AlarmsSeekBar owner, Handler handler) {
        super(handler);
        this.alarmsSeekBar = owner;
    }

    public final void onChange(boolean selfChange) {
        int currentVolume = this.alarmsSeekBar.audioManager
                .getStreamVolume(AudioManager.STREAM_ALARM);
        this.alarmsSeekBar.seekBar.setProgress(currentVolume);
    }
}
