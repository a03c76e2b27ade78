package com.huawei.cropper.cropwindow.edge;

import android.graphics.Rect;

/**
 * The four sides of the crop window, each holding its coordinate in view pixels: x for LEFT and RIGHT,
 * y for TOP and BOTTOM. The window is shared, so every handle works on the same four values.
 */
public enum CropSide {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The smallest width or height the window may be dragged to. */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    private boolean isVertical() {
        return this == LEFT || this == RIGHT;
    }

    /**
     * Moves this side to the touch point. Within snapRadius of the image's edge it snaps onto the edge;
     * otherwise it stays inside the image and keeps the window at least MIN_CROP_LENGTH_PX long (and, with
     * the aspect ratio, at least that high).
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
        float minWidth = Math.max(MIN_CROP_LENGTH_PX, MIN_CROP_LENGTH_PX * aspectRatio);
        float minHeight = Math.max(MIN_CROP_LENGTH_PX, MIN_CROP_LENGTH_PX / aspectRatio);
        switch (this) {
            case LEFT:
                coordinate = x - imageRect.left < snapRadius ? imageRect.left
                        : Math.max(imageRect.left, Math.min(x, RIGHT.coordinate - minWidth));
                break;
            case RIGHT:
                coordinate = imageRect.right - x < snapRadius ? imageRect.right
                        : Math.min(imageRect.right, Math.max(x, LEFT.coordinate + minWidth));
                break;
            case TOP:
                coordinate = y - imageRect.top < snapRadius ? imageRect.top
                        : Math.max(imageRect.top, Math.min(y, BOTTOM.coordinate - minHeight));
                break;
            case BOTTOM:
                coordinate = imageRect.bottom - y < snapRadius ? imageRect.bottom
                        : Math.min(imageRect.bottom, Math.max(y, TOP.coordinate + minHeight));
                break;
        }
    }

    /**
     * Places this side so that width / height equals the aspect ratio, the other three sides staying put.
     */
    public void adjustByAspectRatio(float aspectRatio) {
        coordinate = fittedCoordinate(LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate, aspectRatio);
    }

    private float fittedCoordinate(float left, float top, float right, float bottom, float aspectRatio) {
        switch (this) {
            case LEFT:
                return right - (bottom - top) * aspectRatio;
            case RIGHT:
                return left + (bottom - top) * aspectRatio;
            case TOP:
                return bottom - (right - left) / aspectRatio;
            default:
                return top + (right - left) / aspectRatio;
        }
    }

    /** Whether this side lies closer than margin to the image's edge on its side, or beyond it. */
    public boolean isOutsideMargin(Rect rect, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - rect.left < margin;
            case TOP:
                return coordinate - rect.top < margin;
            case RIGHT:
                return rect.right - coordinate < margin;
            default:
                return rect.bottom - coordinate < margin;
        }
    }

    /** Puts this side onto the image's edge and returns how far it moved. */
    public float snapToRect(Rect imageRect) {
        float old = coordinate;
        coordinate = edgeOf(imageRect);
        return coordinate - old;
    }

    private float edgeOf(Rect rect) {
        switch (this) {
            case LEFT:
                return rect.left;
            case TOP:
                return rect.top;
            case RIGHT:
                return rect.right;
            default:
                return rect.bottom;
        }
    }

    /**
     * Whether snapping the given side onto the image (its opposite side moving back by the same amount, as
     * the edge handlers do) and then fitting this side to the aspect ratio would put the window outside
     * the image.
     */
    public boolean isNewRectOutOfBounds(CropSide side, Rect imageRect, float aspectRatio) {
        float[] sides = {LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate};
        float snap = side.edgeOf(imageRect) - sides[side.ordinal()];
        sides[side.ordinal()] += snap;
        sides[(side.ordinal() + 2) % 4] -= snap;
        sides[ordinal()] = fittedCoordinate(sides[0], sides[1], sides[2], sides[3], aspectRatio);
        return sides[0] < imageRect.left || sides[1] < imageRect.top
                || sides[2] > imageRect.right || sides[3] > imageRect.bottom;
    }
}
