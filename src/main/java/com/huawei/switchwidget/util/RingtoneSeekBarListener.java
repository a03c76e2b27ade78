/*
 * Writes each progress change to the owner's ring stream volume, then shows the volume the system
 * reports back.
 */
package com.huawei.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

final class RingtoneSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RingtoneSeekBar ringtoneSeekBar;

    RingtoneSeekBarListener(RingtoneSeekBar owner) {
        this.ringtoneSeekBar = owner;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Flag 0 sets the volume without the system volume UI; fromUser is ignored, so the
        // observer's and receiver's setProgress calls write the volume too.
        this.ringtoneSeekBar.audioManager.setStreamVolume(
                AudioManager.STREAM_RING, progress, 0);
        progress = this.ringtoneSeekBar.audioManager
                .getStreamVolume(AudioManager.STREAM_RING);
        this.ringtoneSeekBar.seekBar.setProgress(progress);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
