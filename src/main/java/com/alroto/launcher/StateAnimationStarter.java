/*
 * Starts whichever set the launcher currently holds as its state animation, with no identity or
 * null check.
 */
package com.alroto.launcher;

final class StateAnimationStarter implements Runnable
{
	final Launcher launcher;

	StateAnimationStarter(Launcher l)
	{
		launcher = l;
	}

	@Override
	public final void run()
	{
		launcher.mStateAnimation.start();
	}
}
