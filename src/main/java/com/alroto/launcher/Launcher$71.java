package com.alroto.launcher;

/**
 * Binds mWidgetsAndShortcuts, read at run time.
 */
final class Launcher$71 implements Runnable {
	final Launcher launcher;

	Launcher$71(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void run() {
		this.launcher.bindPackagesUpdated(this.launcher.mWidgetsAndShortcuts);
		// Called only after bindPackagesUpdated returns.
		Launcher.access$6302$4cb122ed(this.launcher);
	}
}
