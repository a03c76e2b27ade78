package com.huawei.cropper.cropwindow.edge;

/**
 * The two sides a crop handle moves: the primary follows the touch, the secondary is fitted after it.
 * Either may be null.
 */
public final class SidePair {
    public CropSide primary;
    public CropSide secondary;

    public SidePair(CropSide primary, CropSide secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
