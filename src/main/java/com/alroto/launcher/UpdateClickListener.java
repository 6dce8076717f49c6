/*
 * Preference click handler that opens the Google Play page of this app's own package, for example
 * to look for an update.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.util.AppUtil;

final class UpdateClickListener implements Preference.OnPreferenceClickListener{
	final LauncherSetting launcherSetting;

	UpdateClickListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		AppUtil.gotoGooglePlay(launcherSetting,launcherSetting.getPackageName());
		// Unlike the other preference handlers, it returns true to mark the click handled and logs
		// nothing.
		return true;
	}
}
