/*
 * Animator listener for a fade between two views. At start it reports the transition start for
 * both views with the animated flag set. At end it hides the source view, reports the transition
 * end, runs an optional completion callback and refreshes the apps page scroll.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeOutAnimatorListener extends AnimatorListenerAdapter
{
	final Launcher launcher;

	final View fromView;
	final View toView;
	final Runnable onCompleteRunnable;

	FadeOutAnimatorListener(Launcher l, View f,
			View t, Runnable onCompleteRunnable)
	{
		launcher = l;

		fromView = f;
		toView = t;

		this.onCompleteRunnable = onCompleteRunnable;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// fromView is set to GONE before the end dispatch, so the listeners find it already
		// hidden.
		fromView.setVisibility(View.GONE);

		launcher.dispatchOnLauncherTransitionEnd(fromView, true, true);
		launcher.dispatchOnLauncherTransitionEnd(toView, true, true);

		if (onCompleteRunnable != null)
		{
			onCompleteRunnable.run();
		}

		launcher.mAppsCustomizeContent.updateCurrentPageScroll();

		final AppsCustomizePagedView arrows = launcher.mAppsCustomizeContent;
	}

	@Override
	public final void onAnimationStart(Animator animation)
	{
		launcher.dispatchOnLauncherTransitionStart(fromView, true);
		launcher.dispatchOnLauncherTransitionStart(toView, true);
		super.onAnimationStart(animation);
	}
}
