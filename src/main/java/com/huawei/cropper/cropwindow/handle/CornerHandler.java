package com.huawei.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.huawei.cropper.cropwindow.edge.CropSide;
import com.huawei.cropper.cropwindow.edge.SidePair;

/**
 * Drags a corner while holding the target aspect ratio.
 */
final class CornerHandler
extends BaseHandler {
    CornerHandler(CropSide side1, CropSide side2) {
        super(side1, side2);
    }

    @Override
    final void moveHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        SidePair sidePair = this.selectSides(x, y, targetAspectRatio);
        CropSide cropSide = sidePair.primary;
        CropSide cropSide2 = sidePair.secondary;
        // The primary side follows the touch and the other is derived from the ratio; if the
        // derived side leaves the image, it is snapped and the primary is recomputed from it.
        cropSide.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        cropSide2.adjustByAspectRatio(targetAspectRatio);
        if (cropSide2.isOutsideMargin(imageRect, snapRadius)) {
            cropSide2.snapToRect(imageRect);
            cropSide.adjustByAspectRatio(targetAspectRatio);
        }
    }
}
