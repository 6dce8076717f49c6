package com.alroto.launcher;

import android.animation.TimeInterpolator;

/**
 * The pace of a point coming towards the eye from behind the screen: fast at first, then
 * slower; the smaller the focal length, the sharper the change.
 */
final class Workspace$ZInterpolator implements TimeInterpolator {
    private final float focalLength;

    Workspace$ZInterpolator(float focalLength) {
        this.focalLength = focalLength;
    }

    public float getInterpolation(float input) {
        return (1f - focalLength / (focalLength + input)) / (1f - focalLength / (focalLength + 1f));
    }
}
