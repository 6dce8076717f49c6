/*
 * Resets the launcher view after a move: it clears the moving state, applies moveY as margins and
 * clears any view animation.
 */
package com.alroto.launcher;

import android.widget.FrameLayout;

final class LayoutResetRunnable implements Runnable
{
	final Launcher launcher;

	LayoutResetRunnable(Launcher l)
	{
		launcher = l;
	}

	@Override
	public final void run()
	{
		Launcher.clearLauncherViewMoving(launcher);
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) launcher.mLauncherView
				.getLayoutParams();

		// Opposite margins shift the view without resizing it: moveY 120 gives top 120 and bottom
		// -120, so the view moves down by 120 pixels.
		params.topMargin = launcher.moveY;
		params.bottomMargin = -launcher.moveY;
		launcher.mLauncherView.setLayoutParams(params);
		launcher.mLauncherView.clearAnimation();
	}
}
