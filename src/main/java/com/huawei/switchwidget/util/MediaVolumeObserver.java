/*
 * On each change notice from the "volume_music" setting MediaSeekBar registers it for, it reads
 * the music stream volume and moves that seek bar to it; selfChange is ignored.
 */
package com.huawei.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class MediaVolumeObserver extends ContentObserver {
    final MediaSeekBar mediaSeekBar;

    MediaVolumeObserver(MediaSeekBar owner, Handler handler) {
        super(handler);
        this.mediaSeekBar = owner;
    }

    public final void onChange(boolean selfChange) {
        int currentVolume = this.mediaSeekBar.audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        this.mediaSeekBar.seekBar.setProgress(currentVolume);
    }

}
