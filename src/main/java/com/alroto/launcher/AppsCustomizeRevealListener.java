/*
 * Finishes a reveal animation that opens the apps view. It reports the transition end, restores
 * the tab background's alpha, and sets the reveal view's and the page backgrounds' visibility from
 * the drawer background setting. It then drops the layers used during the animation, hides the
 * search bar and calls Launcher.finishShowAllApps.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alroto.launcher.setting.data.SettingData;
import com.reveal.widget.RevealBackgroundView;

final class AppsCustomizeRevealListener extends AnimatorListenerAdapter
{
	final Launcher launcher;

	final View fromView;
	final AppsCustomizeTabHost toView;
	final Drawable tabContainerBg;
	final RevealBackgroundView revealView;
	final View page;
	final View contentView;
	final AppsCustomizePagedView pagedView;

	AppsCustomizeRevealListener(Launcher l, View f,
			final AppsCustomizeTabHost t,
			final Drawable drawable,
			final RevealBackgroundView v,
			final View p,
			final View c,
			final AppsCustomizePagedView pagedView)
	{
		launcher = l;
		fromView = f;
		toView = t;
		tabContainerBg = drawable;
		revealView = v;
		page = p;
		contentView = c;
		this.pagedView = pagedView;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		launcher.dispatchOnLauncherTransitionEnd(fromView, true, false);
		launcher.dispatchOnLauncherTransitionEnd(toView, true, false);

		if (tabContainerBg != null)
		{
			// 0xff is fully opaque in the 0 to 255 range that Drawable.setAlpha takes.
			tabContainerBg.setAlpha(0xff);
		}

		// Only the exact setting value "Blur wallpaper" counts; any other value makes the reveal
		// view invisible when Launcher.isCircle is set, and keeps the page backgrounds shown.
		final boolean customBackground = SettingData
				.getDrawerBgColorStyle(launcher)
				.equals("Blur wallpaper");

		// When Launcher.isCircle is false, the reveal view's visibility is left as it was.
		if (Launcher.isCircle)
		{
			if (customBackground)
			{
				revealView.setVisibility(View.VISIBLE);
			} else
			{
				revealView.setVisibility(View.INVISIBLE);
			}
		}

		// LAYER_TYPE_NONE stops the views from rendering through offscreen layers now that the
		// animation is over.
		revealView.setLayerType(View.LAYER_TYPE_NONE, null);

		if (page != null)
		{
			page.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		if (contentView != null)
		{
			contentView.setLayerType(View.LAYER_TYPE_NONE, null);
		}

		if (contentView != null)
		{
			contentView.setLayerType(View.LAYER_TYPE_NONE, null);
		}

		if (customBackground)
		{
			pagedView.setPageBackgroundsVisible(false);
		} else
		{
			pagedView.setPageBackgroundsVisible(true);
		}

		if (launcher.mSearchDropTargetBar != null)
		{
			launcher.mSearchDropTargetBar.hideSearchBar(false);
		}
		// Launcher.finishShowAllApps runs last, after the search bar is hidden.
		Launcher.finishShowAllApps(launcher);
	}
}
