/*
 * Moves the TOP or BOTTOM edge and keeps the aspect ratio by widening or narrowing the rectangle
 * evenly on both sides. It then snaps LEFT or RIGHT to the image when the result stays in bounds.
 */
package com.huawei.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.huawei.cropper.cropwindow.edge.CropSide;

final class VerticalEdgeHandler
extends BaseHandler {
    private CropSide side;

    VerticalEdgeHandler(CropSide side) {
        super(side, null);
        this.side = side;
    }

    @Override
    final void moveHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        this.side.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        float left = CropSide.LEFT.getCoordinate();
        float top = CropSide.TOP.getCoordinate();
        float right = CropSide.RIGHT.getCoordinate();
        // half of the width change needed to keep the aspect ratio
        float halfDelta = ((CropSide.BOTTOM.getCoordinate() - top) * targetAspectRatio - (right - left)) / 2.0f;
        // Example: height 100 and ratio 1.5 need a width of 150. From LEFT 0 and RIGHT 100,
        // halfDelta is 25, giving -25 and 125.
        CropSide.LEFT.setCoordinate(left - halfDelta);
        CropSide.RIGHT.setCoordinate(halfDelta + right);
        // The opposite side moves by the negated snap offset, mirroring the snap, and the dragged
        // edge is then re-derived from the new width.
        if (CropSide.LEFT.isOutsideMargin(imageRect, snapRadius) && !this.side.isNewRectOutOfBounds(CropSide.LEFT, imageRect, targetAspectRatio)) {
            float snapOffset = CropSide.LEFT.snapToRect(imageRect);
            CropSide.RIGHT.offset(-snapOffset);
            this.side.adjustByAspectRatio(targetAspectRatio);
        }
        if (CropSide.RIGHT.isOutsideMargin(imageRect, snapRadius) && !this.side.isNewRectOutOfBounds(CropSide.RIGHT, imageRect, targetAspectRatio)) {
            float snapOffset = CropSide.RIGHT.snapToRect(imageRect);
            CropSide.LEFT.offset(-snapOffset);
            this.side.adjustByAspectRatio(targetAspectRatio);
        }
    }
}
