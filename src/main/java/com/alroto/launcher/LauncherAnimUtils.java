package com.alroto.launcher;

import android.animation.ValueAnimator;

/**
 * Animator factory for launcher animations.
 */
public class LauncherAnimUtils {
    public static ValueAnimator ofFloat(float... values) {
        return ValueAnimator.ofFloat(values);
    }
}
