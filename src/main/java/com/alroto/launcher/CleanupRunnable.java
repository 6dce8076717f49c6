/*
 * Runnable that passes its launcher to CleanupHelper.cleanUp each time it is run.
 */
package com.alroto.launcher;

import com.s8.cleanupwidget.CleanupHelper;

final class CleanupRunnable implements Runnable
{
	final Launcher launcher;

	CleanupRunnable(Launcher l)
	{
		launcher = l;
	}

	@Override
	public final void run()
	{
		CleanupHelper.cleanUp(launcher);
	}
}
