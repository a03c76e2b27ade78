/*
 * Base for the crop-window drag handlers. It keeps the one or two CropSide values a handle moves
 * and a single SidePair that is rewritten on each call instead of being reallocated. Subclasses
 * implement moveHandle. selectSides picks which side leads, based on the drag point, and
 * constrainToBounds adjusts the sides that are set. All coordinates live in the shared CropSide
 * constants.
 */
package com.huawei.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.huawei.cropper.cropwindow.edge.CropSide;
import com.huawei.cropper.cropwindow.edge.SidePair;

abstract class BaseHandler {
    private CropSide firstSide;
    private CropSide secondSide;
    private SidePair sides;

    BaseHandler(CropSide firstSide, CropSide secondSide) {
        this.firstSide = firstSide;
        this.secondSide = secondSide;
        this.sides = new SidePair(this.firstSide, this.secondSide);
    }

    /**
     * Builds the rectangle the drag would give, taking x for a LEFT/RIGHT secondSide and y for a
     * TOP/BOTTOM firstSide. If that rectangle is wider than the target ratio, the horizontal side
     * leads. Example: a drag to (0,0) with RIGHT 200 and BOTTOM 100 gives 2.0 > 1.0, so LEFT is
     * primary.
     */
    final SidePair selectSides(float x, float y, float targetAspectRatio) {
        float left = this.secondSide == CropSide.LEFT ? x : CropSide.LEFT.getCoordinate();
        float top = this.firstSide == CropSide.TOP ? y : CropSide.TOP.getCoordinate();
        float right = this.secondSide == CropSide.RIGHT ? x : CropSide.RIGHT.getCoordinate();
        float bottom = this.firstSide == CropSide.BOTTOM ? y : CropSide.BOTTOM.getCoordinate();
        if ((right - left) / (bottom - top) > targetAspectRatio) {
            this.sides.primary = this.secondSide;
            this.sides.secondary = this.firstSide;
        } else {
            this.sides.primary = this.firstSide;
            this.sides.secondary = this.secondSide;
        }
        return this.sides;
    }

    abstract void moveHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius);

    void constrainToBounds(float x, float y, Rect imageRect, float snapRadius) {
        SidePair sidePair = this.sides;
        CropSide primary = sidePair.primary;
        CropSide secondary = sidePair.secondary;
        // Edge handlers pass null for one side and the center handler for both, so each side is
        // checked; 1.0f is passed here as the ratio.
        if (primary != null) {
            primary.adjustCoordinate(x, y, imageRect, snapRadius, 1.0f);
        }
        if (secondary != null) {
            secondary.adjustCoordinate(x, y, imageRect, snapRadius, 1.0f);
        }
    }
}
