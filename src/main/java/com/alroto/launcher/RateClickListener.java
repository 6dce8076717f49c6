/*
 * Preference click handler for the rating entry. It logs the click and hands off to
 * LauncherSetting.rate.
 */
package com.alroto.launcher;

import android.preference.Preference;

// 设置菜单-菜单项-好评
final class RateClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	RateClickListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		LauncherSetting.rate(launcherSetting);
		// False leaves the preference's default handling in place.
		return false;
	}
}
