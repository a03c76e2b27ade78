/*
 * Writes each progress change to the owner's music stream volume, then shows the volume the system
 * reports back.
 */
package com.huawei.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

final class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaSeekBar mediaSeekBar;

    MediaSeekBarListener(MediaSeekBar owner) {
        this.mediaSeekBar = owner;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Flag 0 sets the volume without the system volume UI; if the read-back level differs,
        // setProgress runs this method again with that level.
        this.mediaSeekBar.audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, progress, 0);
        progress = this.mediaSeekBar.audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        this.mediaSeekBar.seekBar.setProgress(progress);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
