/*
 * Animator update listener that passes each animated value to its Workspace's setBackgroundAlpha;
 * the animator must produce Float values, or the cast fails.
 */
package com.alroto.launcher;

import android.animation.ValueAnimator;

final class BackgroundAlphaListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final Workspace workspace;

    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        workspace.setBackgroundAlpha(((Float)valueanimator.getAnimatedValue()).floatValue());
    }

    BackgroundAlphaListener(Workspace workspace1)
    {
        workspace = workspace1;
    }
}
