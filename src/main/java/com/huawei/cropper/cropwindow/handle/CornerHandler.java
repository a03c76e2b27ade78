/*
 * Moves a corner while keeping the target aspect ratio. The leading side follows the touch and the
 * other side is derived from the ratio. If that derived side goes past the image margin, it is
 * snapped first and the leading side is then recomputed from the ratio, so the ratio still holds.
 */
package com.huawei.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.huawei.cropper.cropwindow.edge.CropSide;
import com.huawei.cropper.cropwindow.edge.SidePair;

final class CornerHandler
extends BaseHandler {
    CornerHandler(CropSide side1, CropSide side2) {
        super(side1, side2);
    }

    @Override
    final void moveHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        SidePair sidePair = this.selectSides(x, y, targetAspectRatio);
        CropSide primary = sidePair.primary;
        CropSide secondary = sidePair.secondary;
        primary.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        secondary.adjustByAspectRatio(targetAspectRatio);
        if (secondary.isOutsideMargin(imageRect, snapRadius)) {
            secondary.snapToRect(imageRect);
            primary.adjustByAspectRatio(targetAspectRatio);
        }
    }
}
