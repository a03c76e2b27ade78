/*
 * Writes each progress change to the owner's alarm stream volume, then shows the volume the system
 * reports back.
 */
package com.huawei.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

final class AlarmsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AlarmsSeekBar alarmsSeekBar;

    AlarmsSeekBarListener( AlarmsSeekBar owner) {
        this.alarmsSeekBar = owner;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Flag 0 sets the volume without the system volume UI; fromUser is ignored, so
        // programmatic progress changes are written too.
        this.alarmsSeekBar.audioManager.setStreamVolume(
                AudioManager.STREAM_ALARM, progress, 0);
        progress = this.alarmsSeekBar.audioManager
                .getStreamVolume(AudioManager.STREAM_ALARM);
        this.alarmsSeekBar.seekBar.setProgress(progress);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
