package com.s8.widget.rahmen.util;

/**
 * A finger on MySurfaceView: where it is now, where it was at the previous move, and whether it
 * has moved since it went down.
 */
public class TouchPoint {
    public float x;
    public float y;
    public float lastX;
    public float lastY;
    public boolean moved;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
        this.lastX = x;
        this.lastY = y;
    }

    /** How far apart two fingers are now. */
    public static float distance(TouchPoint a, TouchPoint b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
