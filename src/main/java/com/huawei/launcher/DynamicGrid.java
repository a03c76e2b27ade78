package com.huawei.launcher;

import android.content.Context;

/**
 * Holds the device profile the launcher lays itself out by.
 */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    public DynamicGrid(Context context) {
        mProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
