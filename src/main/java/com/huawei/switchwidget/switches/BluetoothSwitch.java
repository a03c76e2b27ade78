/*
 * Holds the default Bluetooth adapter and uses its enabled state both to decide which way a tap
 * switches it and to choose the icon.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Turns Bluetooth on or off. */
public class BluetoothSwitch extends SystemSwitch {
    private final BluetoothAdapter adapter;

    public BluetoothSwitch(Activity activity) {
        super(activity);
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void execute() {
        // enable() and disable() start a change that finishes later, so isEnabled may still give
        // the old value when refresh runs; ACTION_STATE_CHANGED is sent once the radio has changed
        // state.
        if (adapter.isEnabled()) {
            adapter.disable();
        } else {
            adapter.enable();
        }
        refresh();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_bluetooth);
    }

    @Override
    String[] actions() {
        return new String[] {BluetoothAdapter.ACTION_STATE_CHANGED};
    }

    @Override
    void showState(ImageView image) {
        image.setImageResource(adapter.isEnabled() ? R.drawable.switchwidget_bluetooth_on : R.drawable.switchwidget_bluetooth_off);
    }
}
