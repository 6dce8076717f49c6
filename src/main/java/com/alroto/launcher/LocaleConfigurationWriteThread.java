package com.alroto.launcher;

/**
 * Named thread that calls Launcher.writeLocaleConfiguration with the given configuration.
 */
final class LocaleConfigurationWriteThread extends Thread {
	final Launcher launcher;
	final Launcher$LocaleConfiguration localeConfiguration;

	LocaleConfigurationWriteThread(Launcher launcher, String name, Launcher$LocaleConfiguration localeConfiguration) {
		super(name);
		this.launcher = launcher;
		this.localeConfiguration = localeConfiguration;
	}

	/**
	 * Runs on this thread, not the one that started it.
	 */
	public final void run() {
		Launcher.writeLocaleConfiguration(this.launcher, this.localeConfiguration);
	}
}
