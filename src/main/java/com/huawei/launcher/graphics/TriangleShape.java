/*
 * Provides a triangle PathShape that fills a width by height box and points either up or down. The
 * same path also serves as the outline, so shadows and clipping follow the triangle rather than
 * the box.
 */
package com.huawei.launcher.graphics;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

public final class TriangleShape extends PathShape {
    private Path mTriangularPath;

    private TriangleShape(Path path, float width, float height) {
        super(path, width, height);
        mTriangularPath = path;
    }

    public static TriangleShape create(float width, float height, boolean pointDown) {
        Path path = new Path();
        // Pointing down runs from both top corners to the bottom centre; otherwise the base lies
        // along the bottom edge and the apex sits at top centre.
        if (pointDown) {
            path.moveTo(0.0f, 0.0f);
            path.lineTo(width / 2.0f, height);
            path.lineTo(width, 0.0f);
            path.close();
        } else {
            path.moveTo(0.0f, height);
            path.lineTo(width, height);
            path.lineTo(width / 2.0f, 0.0f);
            path.close();
        }
        return new TriangleShape(path, width, height);
    }

    /**
     * Both triangles are convex, so setConvexPath accepts the stored path as the view outline.
     */
    @Override
    public final void getOutline(Outline outline) {
        outline.setConvexPath(mTriangularPath);
    }
}
