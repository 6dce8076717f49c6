/*
 * Deferred start that runs the captured animator set only while it is still the launcher's
 * current, non-null state animation; a newer state animation blocks it.
 */
package com.alroto.launcher;

import android.animation.AnimatorSet;

final class StateAnimationStartCheckRunnable implements Runnable
{
	final Launcher launcher;

	final AnimatorSet stateAnimation;

	StateAnimationStartCheckRunnable(Launcher l,
			AnimatorSet s)
	{
		launcher = l;
		stateAnimation = s;

	}

	@Override
	public final void run()
	{
		if (launcher.mStateAnimation == stateAnimation && launcher.mStateAnimation != null)
		{
			launcher.mStateAnimation.start();
		}
	}
}
