/*
 * Moves the LEFT or RIGHT edge and keeps the aspect ratio by changing the height evenly above and
 * below. It then snaps TOP or BOTTOM to the image when the result stays in bounds.
 */
package com.huawei.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.huawei.cropper.cropwindow.edge.CropSide;

final class HorizontalEdgeHandler
extends BaseHandler {
    private CropSide side;

    HorizontalEdgeHandler(CropSide side) {
        super(null, side);
        this.side = side;
    }

    @Override
    final void moveHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        this.side.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        float left = CropSide.LEFT.getCoordinate();
        float top = CropSide.TOP.getCoordinate();
        float right = CropSide.RIGHT.getCoordinate();
        float bottom = CropSide.BOTTOM.getCoordinate();
        // half of the height change needed to keep the aspect ratio
        float halfDelta = ((right - left) / targetAspectRatio - (bottom - top)) / 2.0f;
        // Example: width 300, height 100 and ratio 2 need a height of 150. halfDelta is then 25,
        // so TOP 0 and BOTTOM 100 become -25 and 125.
        CropSide.TOP.setCoordinate(top - halfDelta);
        CropSide.BOTTOM.setCoordinate(halfDelta + bottom);
        // Snaps only if the rectangle rebuilt from TOP would stay in bounds. BOTTOM then moves by
        // the negated offset to mirror the snap, and the dragged edge is recomputed for the new
        // height.
        if (CropSide.TOP.isOutsideMargin(imageRect, snapRadius) && !this.side.isNewRectOutOfBounds(CropSide.TOP, imageRect, targetAspectRatio)) {
            float snapOffset = CropSide.TOP.snapToRect(imageRect);
            CropSide.BOTTOM.offset(-snapOffset);
            this.side.adjustByAspectRatio(targetAspectRatio);
        }
        if (CropSide.BOTTOM.isOutsideMargin(imageRect, snapRadius) && !this.side.isNewRectOutOfBounds(CropSide.BOTTOM, imageRect, targetAspectRatio)) {
            float snapOffset = CropSide.BOTTOM.snapToRect(imageRect);
            CropSide.TOP.offset(-snapOffset);
            this.side.adjustByAspectRatio(targetAspectRatio);
        }
    }
}
