/*
 * Global layout listener that runs a start-animation runnable on a layout pass and then
 * unregisters itself from the target view.
 */
package com.alroto.launcher;

import android.view.ViewTreeObserver;

final class StartAnimOnLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener
{
	final Launcher launcher;

	final Runnable startAnimRunnable;
	final AppsCustomizeTabHost toView;

	StartAnimOnLayoutListener(Launcher l,
			Runnable startAnimationRunnable, AppsCustomizeTabHost t)
	{
		launcher = l;
		startAnimRunnable = startAnimationRunnable;
		toView = t;
	}

	@Override
	public final void onGlobalLayout()
	{
		try
		{
			// If the runnable throws, the removal is skipped and the error is swallowed, so the
			// listener stays registered and runs again on the next layout.
			startAnimRunnable.run();
			toView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} catch (Exception e)
		{
			try
			{
				new StringBuilder("onGlobalLayout_").append(e.getMessage());
			} catch (Exception e2)
			{
			}
		}
	}
}
