/*
 * Update listener that reports each animation frame to both views as a reversed step, so the
 * transition runs backwards.
 */
package com.alroto.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class ReverseStepUpdateListener implements
		ValueAnimator.AnimatorUpdateListener
{
	final Launcher launcher;

	final View fromView;
	final View toView;

	ReverseStepUpdateListener(Launcher l,
			final View f,
			final View t)
	{
		launcher = l;
		fromView = f;
		toView = t;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animator)
	{
		// The animator must produce Float values; 0.25 becomes 0.75, so the step runs from 1 down
		// to 0.
		final float reverseStep = 1.0f - (Float) animator.getAnimatedValue();
		Launcher.dispatchOnLauncherTransitionStep(fromView, reverseStep);
		Launcher.dispatchOnLauncherTransitionStep(toView, reverseStep);
	}
}
