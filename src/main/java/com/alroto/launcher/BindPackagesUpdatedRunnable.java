/*
 * Hands the launcher's stored widgets-and-shortcuts list to bindPackagesUpdated, then has Launcher
 * clear that stored list.
 */
package com.alroto.launcher;

final class BindPackagesUpdatedRunnable implements Runnable {
	final Launcher launcher;

	BindPackagesUpdatedRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void run() {
		this.launcher.bindPackagesUpdated(this.launcher.mWidgetsAndShortcuts);
		// Comes after the bind so that the list is read before it is cleared.
		Launcher.clearWidgetsAndShortcuts(this.launcher);
	}
}
