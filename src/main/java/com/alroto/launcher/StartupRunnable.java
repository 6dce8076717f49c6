package com.alroto.launcher;

/**
 * Runnable that only calls Launcher.access$4702$138603, with no launcher instance.
 */
final class StartupRunnable implements Runnable
{
	@Override
	public final void run()
	{
		Launcher.access$4702$138603();
	}
}
