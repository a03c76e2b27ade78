/*
 * Drags the whole crop window. The rectangle is translated so its center lands on the touch point,
 * then pulled back toward the image on each axis without changing its size.
 */
package com.huawei.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.huawei.cropper.cropwindow.edge.CropSide;

final class CenterMoveHandler
extends BaseHandler {
    CenterMoveHandler() {
        super(null, null);
    }

    @Override
    final void moveHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        this.constrainToBounds(x, y, imageRect, snapRadius);
    }

    @Override
    final void constrainToBounds(float x, float y, Rect imageRect, float snapRadius) {
        float left = CropSide.LEFT.getCoordinate();
        float top = CropSide.TOP.getCoordinate();
        float right = CropSide.RIGHT.getCoordinate();
        float bottom = CropSide.BOTTOM.getCoordinate();
        float offsetX = x - (left + right) / 2.0f;
        float offsetY = y - (top + bottom) / 2.0f;
        CropSide.LEFT.offset(offsetX);
        CropSide.TOP.offset(offsetY);
        CropSide.RIGHT.offset(offsetX);
        CropSide.BOTTOM.offset(offsetY);
        // When one side snaps, its returned offset is applied to the opposite side too, so the
        // width stays the same. The else-if means only one side per axis is corrected.
        if (CropSide.LEFT.isOutsideMargin(imageRect, snapRadius)) {
            float snapOffset = CropSide.LEFT.snapToRect(imageRect);
            CropSide.RIGHT.offset(snapOffset);
        } else if (CropSide.RIGHT.isOutsideMargin(imageRect, snapRadius)) {
            float snapOffset = CropSide.RIGHT.snapToRect(imageRect);
            CropSide.LEFT.offset(snapOffset);
        }
        if (CropSide.TOP.isOutsideMargin(imageRect, snapRadius)) {
            float snapOffset = CropSide.TOP.snapToRect(imageRect);
            CropSide.BOTTOM.offset(snapOffset);
        } else if (CropSide.BOTTOM.isOutsideMargin(imageRect, snapRadius)) {
            float snapOffset = CropSide.BOTTOM.snapToRect(imageRect);
            CropSide.TOP.offset(snapOffset);
        }
    }
}
