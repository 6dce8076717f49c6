package com.alroto.launcher;

import android.os.AsyncTask;

/**
 * Builds a locale configuration in the background, then checks for a locale change once it is
 * ready.
 */
final class LocaleConfigurationReadTask extends AsyncTask {
	final Launcher launcher;

	LocaleConfigurationReadTask(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Fills a fresh configuration off the main thread and returns it to onPostExecute.
	 */
	protected final Object doInBackground(Object... params) {
		Launcher$LocaleConfiguration localeConfiguration = new Launcher$LocaleConfiguration();
		Launcher.readLocaleConfiguration(this.launcher, localeConfiguration);
		return localeConfiguration;
	}

	protected final void onPostExecute(Object object) {
		// The static sLocaleConfiguration is stored before checkForLocaleChange runs.
		Launcher.sLocaleConfiguration = (Launcher$LocaleConfiguration) object;
        this.launcher.checkForLocaleChange();
	}
}
