package com.alroto.launcher.graphics;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

/**
 * A filled isosceles triangle whose base spans the full width and whose apex sits at half the
 * width.
 */
public final class TriangleShape extends PathShape {

    /**
     * Constructs a triangle shape of the given size.
     *
     * @param isPointingDown whether the apex is at the bottom edge (true) or the top edge (false)
     *
     * @return The desired triangle shape
     */
    public static TriangleShape create(float width, float height, boolean isPointingDown) {
        Path path = new Path();

        // Pointing down: the base runs along y = 0 and the apex is at (width/2, height).
        if (isPointingDown) {
            path.moveTo(0.0f, 0.0f);
            path.lineTo(width / 2.0f, height);
            path.lineTo(width, 0.0f);
            path.close();
        } else {
            // Pointing up: the base runs along y = height and the apex is at (width/2, 0).
            path.moveTo(0.0f, height);
            path.lineTo(width, height);
            path.lineTo(width / 2.0f, 0.0f);
            path.close();
        }
        return new TriangleShape(path, width, height);
    }

    private TriangleShape(Path path, float width, float height) {
        super(path, width, height);
        // Keeps the path so getOutline can reuse it.
        mTriangularPath = path;
    }

    @Override
    public final void getOutline(Outline outline) {
        // A triangle is always convex, so setConvexPath accepts it, and the outline matches the
        // drawn shape.
        outline.setConvexPath(mTriangularPath);
    }

    private Path mTriangularPath;
}
