/*
 * Preference click handler that logs the click and opens the Google Play page of the unlock key
 * package named in the call.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.util.AppUtil;

// 解锁图标
final class PrimeKeyClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	PrimeKeyClickListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		AppUtil.gotoGooglePlay(launcherSetting,"com.alroto.launcher.prokey");
		// False leaves default handling in place.
		return false;
	}
}
