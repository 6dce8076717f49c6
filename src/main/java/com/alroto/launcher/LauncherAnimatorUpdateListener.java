package com.alroto.launcher;

import android.animation.ValueAnimator;

/**
 * Hears each frame of an animator running from 0 to 1 as b, the value, and a = 1 - b, so a
 * subclass can blend an old value (times a) into a new one (times b).
 */
abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public void onAnimationUpdate(ValueAnimator animation) {
        float b = (Float) animation.getAnimatedValue();
        onAnimationUpdate(1f - b, b);
    }

    abstract void onAnimationUpdate(float a, float b);
}
