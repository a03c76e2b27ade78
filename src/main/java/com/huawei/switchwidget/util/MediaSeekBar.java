/*
 * Inflates a seek-bar row labelled for media and keeps it in step with the music stream both ways.
 * MediaSeekBarListener writes progress changes to the volume, and MediaVolumeObserver, watching
 * the "volume_music" system setting, moves the bar when the volume changes elsewhere. Each
 * constructor calls init(), which registers that observer; release() unregisters it.
 */
package com.huawei.switchwidget.util;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.launcher.data.UserFonts;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class MediaSeekBar extends FrameLayout {
    AudioManager audioManager;

    SeekBar seekBar;

    public SeekBar.OnSeekBarChangeListener seekBarListener = new MediaSeekBarListener(
            this);

    public MediaSeekBar(Context context) {
        super(context);
        init();
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaSeekBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.audioManager = ((AudioManager) getContext().getSystemService(
                Context.AUDIO_SERVICE));

        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below finds them.
        LayoutInflater.from(getContext()).inflate(
                R.layout.switchwidget_ringtoneseekbar, this, true);

        ((ImageView) findViewById(R.id.icon_lowl))
                .setImageResource(R.drawable.switcher_volumn_media_min);

        TextView tx = ((TextView) findViewById(R.id.title));
        tx.setText(R.string.switch_seekbar_media);

        // A null typeface keeps the layout's default font.
        Typeface typeface = UserFonts.getTypefaceFromPref(getContext());
        if (typeface != null) {
            tx.setTypeface(typeface, UserFonts.getTypefaceStyleFromPref(getContext()));
        }

        tx.setTextColor(getContext().getResources().getColor(
                android.R.color.white));

        this.seekBar = ((SeekBar) findViewById(R.id.seekbar));
        // Max is set before progress so the current volume isn't clamped to the default maximum.
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.seekBar.setMax(maxVolume);
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.seekBar.setProgress(currentVolume);
        // The listener is attached only after the initial progress is set, so that setup doesn't
        // write the volume back.
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);

        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_music"), true, volumeObserver);
    }

    /**
     * Field initializers run before each constructor calls init(), so this observer exists when
     * init registers it.
     */
    private ContentObserver volumeObserver = new MediaVolumeObserver(this, new Handler());

    public final void release() {
        getContext().getContentResolver().unregisterContentObserver(this.volumeObserver);
    }

}
