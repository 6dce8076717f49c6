/*
 * Deferred start for a state animation. If the captured set is still current, it reports the
 * transition start for both views, gives focus to the target view and starts the set.
 */
package com.alroto.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class StateAnimationStartRunnable implements Runnable
{
	final Launcher launcher;

	final View fromView;
	final View toView;
	final AnimatorSet stateAnimation;

	StateAnimationStartRunnable(Launcher l,
			AnimatorSet s, View f, View t)
	{
		launcher = l;
		stateAnimation = s;
		fromView = f;
		toView = t;
	}

	@Override
	public final void run()
	{
		if (launcher.mStateAnimation == stateAnimation)
		{
			launcher.dispatchOnLauncherTransitionStart(fromView, true);
			launcher.dispatchOnLauncherTransitionStart(toView, true);
			toView.requestFocus();
			stateAnimation.start();
		}
	}
}
