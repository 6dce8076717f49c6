/*
 * Leaves both views' visibility unchanged. The end dispatch passes true as the animated flag and
 * false as the last argument, as AllAppsShowAnimatorListener does, while the fade and reveal
 * listeners pass true.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a transition by calling Launcher.finishShowAllApps, then dispatching transition end to both
 * views.
 */
final class TransitionEndAnimatorListener extends AnimatorListenerAdapter
{
	final Launcher launcher;

	final View fromView;
	final View toView;

	TransitionEndAnimatorListener(Launcher l,
			View f, View t)
	{
		launcher = l;
		fromView = f;
		toView = t;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		Launcher.finishShowAllApps(launcher);

		launcher.dispatchOnLauncherTransitionEnd(fromView, true, false);
		launcher.dispatchOnLauncherTransitionEnd(toView, true, false);
	}
}
