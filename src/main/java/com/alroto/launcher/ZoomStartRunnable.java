/*
 * Deferred start for a zoom transition. If the captured animator set is still the launcher's
 * current state animation, it sets zoom pivots on the target, reports the transition start to both
 * views and starts the animation after the target's next draw.
 */
package com.alroto.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class ZoomStartRunnable implements Runnable
{
	final Launcher launcher;

	final AnimatorSet stateAnimation;
	final AppsCustomizeTabHost toView;
	final float scale;
	final View fromView;
	final boolean animated;

	ZoomStartRunnable(Launcher l,
			AnimatorSet s,
			AppsCustomizeTabHost t,
			float scale, View f, boolean a)
	{
		launcher = l;
		stateAnimation = s;
		toView = t;
		this.scale = scale;
		fromView = f;
		animated = a;
	}

	@Override
	public final void run()
	{
		if (launcher.mStateAnimation == stateAnimation)
		{
			Launcher.setPivotsForZoom(toView);
			launcher.dispatchOnLauncherTransitionStart(fromView, animated);
			launcher.dispatchOnLauncherTransitionStart(toView, animated);
			LauncherAnimUtils.startAnimationAfterNextDraw(
					launcher.mStateAnimation, toView);
		}
	}
}
