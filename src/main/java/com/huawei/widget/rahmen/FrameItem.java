/*
 * Holds one selectable frame: the type string that CropPhotoActivity.getFrameResources resolves,
 * the preview drawable and the size label.
 */
package com.huawei.widget.rahmen;

public final class FrameItem {
    /**
     * Only "Love" and "Frame" map to drawables in getFrameResources.
     */
    private String frameType;
    private int resId;
    private String sizeLabel;
    final SelectRahmenActivity activity;

    public FrameItem(SelectRahmenActivity selectRahmenActivity) {
        this.activity = selectRahmenActivity;
    }

    public final String getFrameType() {
        return this.frameType;
    }

    public final void setResId(int resId) {
        this.resId = resId;
    }

    public final void setFrameType(String frameType) {
        this.frameType = frameType;
    }

    public final int getResId() {
        return this.resId;
    }

    public final void setSizeLabel(String sizeLabel) {
        this.sizeLabel = sizeLabel;
    }

    public final String getSizeLabel() {
        return this.sizeLabel;
    }
}
