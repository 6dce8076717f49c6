package com.alroto.launcher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Custom content callbacks: showing the page opens a search screen.
 */
final class GoogleSearchContentCallbacks implements Launcher$CustomContentCallbacks {
	final Launcher launcher;

	GoogleSearchContentCallbacks(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Every exception is swallowed, so a failed launch leaves the page as it is.
	 */
	public final void onShow() {
		try {
			String GOOGLE_APP_PACKAGE = "com.google.android.googlequicksearchbox";
			PackageManager pm = launcher.getPackageManager();
			Intent googleNowIntent = pm.getLaunchIntentForPackage(GOOGLE_APP_PACKAGE);
			// The Google search action is only tried when that package has a launch intent.
			if (googleNowIntent != null) {
				Intent voiceIntent = new Intent();
				voiceIntent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
				voiceIntent.addCategory("android.intent.category.DEFAULT");
				voiceIntent.addCategory("android.intent.category.BROWSABLE");
				// If the Google search intent fails to start, isGoogleNow stays unchanged and the
				// global search fallback below can run.
				try {
					launcher.startActivity(voiceIntent);
					Launcher.isGoogleNow = true;
				} catch (Exception e1) {
				}
			}
			// Because Launcher.isGoogleNow is static, a true value left over from an earlier call
			// also skips this fallback.
			if (!Launcher.isGoogleNow) {
				ComponentName mComponentGlobalSearch = ((SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
				Intent intent = new Intent();
				intent.setComponent(mComponentGlobalSearch);
                launcher.startActivity(intent);
				Launcher.isGoogleNow = true;
			}
		} catch (Exception e) {
		}
	}
}
