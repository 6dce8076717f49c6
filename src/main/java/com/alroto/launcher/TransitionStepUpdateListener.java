/*
 * Update listener that forwards each frame's animated value unchanged to both views as the
 * transition step; ReverseStepUpdateListener sends one minus that value.
 */
package com.alroto.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class TransitionStepUpdateListener implements
		ValueAnimator.AnimatorUpdateListener
{
	final Launcher launcher;

	final View fromView;
	final AppsCustomizeTabHost toView;

	TransitionStepUpdateListener(Launcher l,
			final View f,
			final AppsCustomizeTabHost t)
	{
		launcher = l;
		fromView = f;
		toView = t;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animator)
	{
		// A null animator throws a RuntimeException here rather than failing in the cast below.
		if (animator == null)
		{
			throw new RuntimeException("animation is null");
		}
		final float a = (Float) animator.getAnimatedValue();
		Launcher.dispatchOnLauncherTransitionStep(fromView, a);
		Launcher.dispatchOnLauncherTransitionStep(toView, a);
	}
}
