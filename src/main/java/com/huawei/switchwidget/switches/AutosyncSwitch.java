/*
 * Flips the system-wide auto-sync flag on a tap and picks the sync icon from that same flag
 * whenever it shows its state.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.content.ContentResolver;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Turns the master auto-sync on or off. */
public class AutosyncSwitch extends SystemSwitch {
    /** Sent by the system when the master sync setting changes (ContentResolver's hidden ACTION_SYNC_CONN_STATUS_CHANGED). */
    private static final String ACTION_SYNC_CONN_STATUS_CHANGED = "com.android.sync.SYNC_CONN_STATUS_CHANGED";

    public AutosyncSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        // Reads the flag and writes its opposite, so the same tap turns sync off or on depending
        // on its current state.
        ContentResolver.setMasterSyncAutomatically(!ContentResolver.getMasterSyncAutomatically());
        refresh();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_sync);
    }

    @Override
    String[] actions() {
        return new String[] {ACTION_SYNC_CONN_STATUS_CHANGED};
    }

    @Override
    void showState(ImageView image) {
        // Reads the flag again on each call instead of caching it, so the icon also follows
        // changes made outside this switch.
        image.setImageResource(ContentResolver.getMasterSyncAutomatically()
                ? R.drawable.switchwidget_sync_on : R.drawable.switchwidget_sync_off);
    }
}
