/*
 * Names the nine crop-window handles (four corners, four edges and the center) and binds each to
 * the handler that moves it. Both public methods only forward to that handler.
 */
package com.huawei.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.huawei.cropper.cropwindow.edge.CropSide;

public enum HandleType {
    TOP_LEFT(new CornerHandler(CropSide.TOP, CropSide.LEFT)),
    TOP_RIGHT(new CornerHandler(CropSide.TOP, CropSide.RIGHT)),
    BOTTOM_LEFT(new CornerHandler(CropSide.BOTTOM, CropSide.LEFT)),
    BOTTOM_RIGHT(new CornerHandler(CropSide.BOTTOM, CropSide.RIGHT)),
    LEFT(new HorizontalEdgeHandler(CropSide.LEFT)),
    TOP(new VerticalEdgeHandler(CropSide.TOP)),
    RIGHT(new HorizontalEdgeHandler(CropSide.RIGHT)),
    BOTTOM(new VerticalEdgeHandler(CropSide.BOTTOM)),
    CENTER(new CenterMoveHandler());

    /**
     * Each constant holds one handler for the life of the process, so that handler's SidePair is
     * shared by every drag of the handle. LEFT and RIGHT use HorizontalEdgeHandler; TOP and BOTTOM
     * use VerticalEdgeHandler.
     */
    private BaseHandler handler;

    private HandleType(BaseHandler baseHandler) {
        this.handler = baseHandler;
    }

    public final void moveHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        this.handler.moveHandle(x, y, targetAspectRatio, imageRect, snapRadius);
    }

    public final void constrainToBounds(float x, float y, Rect imageRect, float snapRadius) {
        this.handler.constrainToBounds(x, y, imageRect, snapRadius);
    }
}
