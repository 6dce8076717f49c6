/*
 * Finishes a reveal transition. It makes the reveal view fully visible, hides the source view,
 * reports the transition end and runs the optional callback. It then drops the layers, shows every
 * page and its background, resets the page's translation and alpha, and settles the paged view on
 * its next page.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.reveal.widget.RevealBackgroundView;

final class RevealEndAnimatorListener extends AnimatorListenerAdapter
{
	final Launcher launcher;

	final RevealBackgroundView revealView;
	final View fromView;
	final View toView;
	final Runnable onCompleteRunnable;
	final View page;

	final View contentView;
	final AppsCustomizePagedView pagedView;

	RevealEndAnimatorListener(Launcher l, RevealBackgroundView v, View f,
			View t, Runnable onCompleteRunnable, View p, View c,
			AppsCustomizePagedView pagedView)
	{
		launcher = l;
		revealView = v;
		fromView = f;
		toView = t;
		this.onCompleteRunnable = onCompleteRunnable;
		page = p;
		contentView = c;
		this.pagedView = pagedView;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		revealView.setVisibility(View.VISIBLE);
		revealView.setAlpha(1f);

		fromView.setVisibility(View.GONE);
		launcher.dispatchOnLauncherTransitionEnd(fromView, true, true);
		launcher.dispatchOnLauncherTransitionEnd(toView, true, true);
		if (onCompleteRunnable != null)
		{
			onCompleteRunnable.run();
		}

		revealView.setLayerType(View.LAYER_TYPE_NONE, null);
		if (page != null)
		{
			page.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		if (contentView != null)
		{
			contentView.setLayerType(View.LAYER_TYPE_NONE, null);
		}

		// Visibility is forced on for every child page, so no page stays hidden after the
		// transition.
		pagedView.setPageBackgroundsVisible(true);
		final int pageCount = pagedView.getChildCount();
		for (int i = 0; i < pageCount; i++)
		{
			final View child = pagedView.getChildAt(i);
			child.setVisibility(View.VISIBLE);
		}

		if (page != null)
		{
			page.setTranslationX(0);
			page.setTranslationY(0);
			page.setAlpha(1);
		}
		// Committing getNextPage as the current page lets a page change requested during the
		// animation take effect before the scroll is refreshed.
		pagedView.setCurrentPage(pagedView.getNextPage());
		launcher.mAppsCustomizeContent.updateCurrentPageScroll();
	}
}
