/*
 * Steps the ringer mode on each execute and shows an icon for the mode in force. The
 * ringer-changed broadcast returned by actions lets the base class redraw when the mode changes
 * elsewhere.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Cycles the ringer mode: sound, then vibrate, then silent, then sound again. */
public class SoundSwitch extends SystemSwitch {
    private final AudioManager audioManager;

    public SoundSwitch(Activity activity) {
        super(activity);
        // Fetched once from the activity and shared by execute and showState.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void execute() {
        int mode;
        // Any mode other than normal or vibrate goes back to normal, silent included, so the cycle
        // closes even on an unexpected value.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                mode = AudioManager.RINGER_MODE_VIBRATE;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mode = AudioManager.RINGER_MODE_SILENT;
                break;
            default:
                mode = AudioManager.RINGER_MODE_NORMAL;
                break;
        }
        audioManager.setRingerMode(mode);
        // Redraws only while an image is bound; the ringer-changed broadcast may redraw it again.
        refresh();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_sound);
    }

    @Override
    String[] actions() {
        return new String[] {AudioManager.RINGER_MODE_CHANGED_ACTION};
    }

    @Override
    void showState(ImageView image) {
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                image.setImageResource(R.drawable.switchwidget_sound_on);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                image.setImageResource(R.drawable.switchwidget_sound_vibrate);
                break;
            // Silent and any unknown mode share the off icon.
            default:
                image.setImageResource(R.drawable.switchwidget_sound_off);
                break;
        }
    }
}
