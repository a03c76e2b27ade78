/*
 * On each change notice from the "volume_ring" setting RingtoneSeekBar registers it for, it reads
 * the ring stream volume and moves that seek bar to it; selfChange is ignored.
 */
package com.huawei.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class RingtoneVolumeObserver extends ContentObserver {
    final RingtoneSeekBar ringtoneSeekBar;

    RingtoneVolumeObserver(RingtoneSeekBar owner, Handler handler) {
        super(handler);
        this.ringtoneSeekBar = owner;
    }

    public final void onChange(boolean selfChange) {
        int currentVolume = this.ringtoneSeekBar.audioManager
                .getStreamVolume(AudioManager.STREAM_RING);
        this.ringtoneSeekBar.seekBar.setProgress(currentVolume);
    }

}
