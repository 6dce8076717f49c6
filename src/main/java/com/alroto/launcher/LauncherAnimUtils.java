/*
 * Builds value and object animators as thin wrappers, and can delay starting an animator by
 * hooking a one-shot draw listener onto a view and then forcing that view to redraw.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Animator factory for launcher animations.
 */
public class LauncherAnimUtils {
    public static ValueAnimator ofFloat(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    public static ObjectAnimator ofFloat(View target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }

    /** Starts the animation once the view has drawn its next frame, so it starts smoothly. */
    public static void startAnimationAfterNextDraw(final Animator animator, final View view) {
        view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            private boolean mStarted;

            public void onDraw() {
                // onDraw can run again on later frames before the listener is removed, so this
                // flag keeps the animator from starting twice.
                if (mStarted) {
                    return;
                }
                mStarted = true;
                animator.start();
                final ViewTreeObserver.OnDrawListener listener = this;
                // The removal is posted to run later, not done inside the draw dispatch that is
                // calling this listener.
                view.post(new Runnable() {
                    public void run() {
                        view.getViewTreeObserver().removeOnDrawListener(listener);
                    }
                });
            }
        });
        // Forces a draw, so the listener fires even when nothing else would redraw the view.
        view.invalidate();
    }
}
