package com.alroto.launcher;

/**
 * Runnable that only calls Launcher.markStarted, with no launcher instance.
 */
final class StartupRunnable implements Runnable
{
	@Override
	public final void run()
	{
		Launcher.markStarted();
	}
}
