/*
 * Animation listener that fades out and hides the search view when its animation starts, and
 * empties the search view and shows the drag layer when it ends.
 */
package com.alroto.launcher;

import android.view.View;
import android.view.animation.Animation;

final class SearchFadeOutListener implements Animation.AnimationListener
{
	final Launcher launcher;

	SearchFadeOutListener(Launcher l)
	{
		launcher = l;
	}

	@Override
	public final void onAnimationEnd(final Animation animation)
	{
		// The drag layer is made visible again only when the search view exists.
		if (launcher.mAppsYahooSearchView != null)
		{
			launcher.mAppsYahooSearchView.setEmptyView();
			launcher.mDragLayer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(final Animation animation)
	{
		launcher.mAppsYahooSearchView.startAnimation(launcher.searchFadeOut);
		launcher.mAppsYahooSearchView.setVisibility(View.INVISIBLE);
	}
}
