/*
 * Starts the captured animator set only if it is still the launcher's current state animation and
 * is not null, so a replaced animation never starts.
 */
package com.alroto.launcher;

import android.animation.AnimatorSet;

final class StateAnimationRestartRunnable implements Runnable
{
	final Launcher launcher;

	final AnimatorSet stateAnimation;

	StateAnimationRestartRunnable(Launcher l, AnimatorSet s)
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
