package com.alroto.launcher.util;

/**
 * Told the interpolated time (0 to 1) of each frame of a rotation, so a listener can swap a
 * view's face half way.
 */
public interface RotateAnimation$InterpolatedTimeListener {
    void interpolatedTime(float time);
}
