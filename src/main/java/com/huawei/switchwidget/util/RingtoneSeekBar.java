/*
 * Inflates a seek-bar row labelled for the ringtone and keeps it in step with the ring stream.
 * RingtoneSeekBarListener writes progress changes to the volume. RingtoneVolumeObserver, on the
 * "volume_ring" setting, and RingerModeReceiver, on ringer mode broadcasts, move the bar when the
 * volume or mode changes elsewhere. Each constructor calls init(), which registers both; release()
 * unregisters both.
 */
package com.huawei.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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

public class RingtoneSeekBar extends FrameLayout {
    AudioManager audioManager;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new RingtoneSeekBarListener(this);
    SeekBar seekBar;
    private int lastVolume = -1;
    /**
     * The receiver and observer are created by field initializers, which run before each
     * constructor calls init(), so both exist when init registers them.
     */
    private BroadcastReceiver ringerModeReceiver = new RingerModeReceiver(this);
    private ContentObserver volumeObserver = new RingtoneVolumeObserver(this, new Handler());

    public RingtoneSeekBar(Context context) {
        super(context);
        init();
    }

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RingtoneSeekBar(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.audioManager = (AudioManager) getContext()
                .getSystemService(Context.AUDIO_SERVICE);

        // attachToRoot is true, so the inflated views become children here and findViewById finds
        // them.
        LayoutInflater.from(getContext()).inflate(
                R.layout.switchwidget_ringtoneseekbar, this, true);

        ((ImageView) findViewById(R.id.icon_lowl))
                .setImageResource(R.drawable.switcher_volumn_ring_min);

        TextView tx = ((TextView) findViewById(R.id.title));
        tx.setText(R.string.switch_seekbar_ringtone);

        Typeface typeface = UserFonts.getTypefaceFromPref(getContext());
        if (typeface != null) {
            tx.setTypeface(typeface, UserFonts.getTypefaceStyleFromPref(getContext()));
        }

        tx.setTextColor(getContext().getResources().getColor(
                android.R.color.white));

        this.seekBar = ((SeekBar) findViewById(R.id.seekbar));
        // Max is set before progress so the current ring volume isn't clamped to the default
        // maximum.
        int maxVolume = this.audioManager
                .getStreamMaxVolume(AudioManager.STREAM_RING);
        this.seekBar.setMax(maxVolume);
        int currentVolume = this.audioManager
                .getStreamVolume(AudioManager.STREAM_RING);
        this.seekBar.setProgress(currentVolume);
        // Attached after the initial progress is set so that setup doesn't write the volume back.
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // Registered on the context, so the receiver stays registered until release() runs.
        getContext().registerReceiver(this.ringerModeReceiver, filter);

        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor("volume_ring"), true,
                volumeObserver);
    }

    /**
     * Call once after init: unregisterReceiver throws IllegalArgumentException for a receiver that
     * is no longer registered.
     */
    public final void release() {
        getContext().unregisterReceiver(this.ringerModeReceiver);
        getContext().getContentResolver().unregisterContentObserver(
                this.volumeObserver);
    }

}
