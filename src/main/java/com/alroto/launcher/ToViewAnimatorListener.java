/*
 * Animator listener for the end of a transition. It hides the source view, reports the transition
 * end for both views with the caller's animated flag, runs an optional completion callback and
 * refreshes the apps page scroll.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ToViewAnimatorListener extends AnimatorListenerAdapter
{
	final Launcher launcher;

	final View fromView;
	final boolean animated;
	final View toView;
	final Runnable onCompleteRunnable;

	ToViewAnimatorListener(Launcher l, View f,
			boolean a, View t, Runnable onCompleteRunnable)
	{
		launcher = l;

		fromView = f;
		animated = a;
		toView = t;
		this.onCompleteRunnable = onCompleteRunnable;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		fromView.setVisibility(View.GONE);

		launcher.dispatchOnLauncherTransitionEnd(fromView, animated, true);
		launcher.dispatchOnLauncherTransitionEnd(toView, animated, true);

		// A null onCompleteRunnable is allowed and is skipped.
		if (onCompleteRunnable != null)
		{
			onCompleteRunnable.run();
		}

		launcher.mAppsCustomizeContent.updateCurrentPageScroll();

		final AppsCustomizePagedView arrows = launcher.mAppsCustomizeContent;
	}
}
