/*
 * Preference click handler that logs the click through GAOnPreferenceClick and then opens the
 * custom icon settings through showCustomIconSet.
 */
package com.alroto.launcher;

import android.preference.Preference;

// 设置菜单-桌面-自定义图标
final class CustomIconClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	CustomIconClickListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		launcherSetting.showCustomIconSet(launcherSetting);
		// Returning false leaves the click unhandled, so the preference's default action still
		// runs.
		return false;
	}
}
