/*
 * Animator listener for showing the all-apps host. At start it resets the host's translation,
 * makes it visible and brings it to the front. At end it reports the transition end for both
 * views, hides the search bar and calls Launcher.finishShowAllApps.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class AllAppsShowAnimatorListener extends AnimatorListenerAdapter
{
	final Launcher launcher;

	final AppsCustomizeTabHost toView;
	final View fromView;
	final boolean animated;
	long startTime;

	AllAppsShowAnimatorListener(Launcher l,
			final AppsCustomizeTabHost t, final View f, final boolean a)
	{
		launcher = l;
		toView = t;
		fromView = f;
		animated = a;
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		launcher.dispatchOnLauncherTransitionEnd(fromView, animated, false);
		launcher.dispatchOnLauncherTransitionEnd(toView, animated, false);
		if (launcher.mSearchDropTargetBar != null)
		{
			launcher.mSearchDropTargetBar.hideSearchBar(false);
		}
		Launcher.finishShowAllApps(launcher);

		long endTime = System.currentTimeMillis();
		new StringBuilder("show allapps anim cost ").append(endTime
				- startTime);
	}

	@Override
	public final void onAnimationStart(Animator animation)
	{
		// The start time is recorded here and read in onAnimationEnd to compute the elapsed
		// milliseconds.
		startTime = System.currentTimeMillis();
		final int sdkVersion = Build.VERSION.SDK_INT;
		toView.setTranslationX(0);
		toView.setTranslationY(0);
		toView.setVisibility(View.VISIBLE);
		toView.bringToFront();
	}
}
